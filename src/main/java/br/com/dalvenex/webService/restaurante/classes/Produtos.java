/*
 * Holds a catalogue product as the product searches return it; the tests read its code, reference,
 * description and price.
 */
package br.com.dalvenex.webService.restaurante.classes;

public class Produtos {

	private int codproduto;
	/**
	 * Text, so references with leading zeros such as '05' keep them.
	 */
	private String referencia;
	private String descricao;
	/**
	 * Also text: the tests expect '6.5' for a product priced 6.50.
	 */
	private String pAvista;
	private String unidade;
	private String aliquota;

	public int getCodproduto() {
		return codproduto;
	}

	public void setCodproduto(int codproduto) {
		this.codproduto = codproduto;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getpAvista() {
		return pAvista;
	}

	public void setpAvista(String pAvista) {
		this.pAvista = pAvista;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getAliquota() {
		return aliquota;
	}

	public void setAliquota(String aliquota) {
		this.aliquota = aliquota;
	}
}
