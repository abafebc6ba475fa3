/*
 * Holds one item line of an order, as the order listing returns it; Axis2 serializes it as a bean
 * whose elements carry the property names, such as descricao and quantidade.
 */
package br.com.dalvenex.webService.restaurante.classes;

public class Pedido_Produto {

	private int codProduto;
	private String descricao;
	/**
	 * A double, so whole amounts read as 2.0 in lists and in SOAP responses.
	 */
	private double quantidade;
	private String comanda;
	/**
	 * The price is kept as text, not as a number.
	 */
	private String pAvista;
	private String referencia;
	private String obs;

	public int getCodProduto() {
		return codProduto;
	}

	public void setCodProduto(int codProduto) {
		this.codProduto = codProduto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(double quantidade) {
		this.quantidade = quantidade;
	}

	public String getComanda() {
		return comanda;
	}

	public void setComanda(String comanda) {
		this.comanda = comanda;
	}

	public String getpAvista() {
		return pAvista;
	}

	public void setpAvista(String pAvista) {
		this.pAvista = pAvista;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}
}
