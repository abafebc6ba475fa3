/*
 * Holds a table's current order number and its status code St, as MesaDAO reads them from the mesa
 * table.
 */
package br.com.dalvenex.webService.restaurante.classes;

public class Mesa {

	private int numeroPedido;
	private int situacao;

	public int getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido(int numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

	public int getSituacao() {
		return situacao;
	}

	public void setSituacao(int situacao) {
		this.situacao = situacao;
	}
}
