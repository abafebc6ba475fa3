/*
 * Holds one stock movement number, as Estoque_MovimentoDAO reads it and PedidoDAO.abrir_Pedido
 * takes it.
 */
package br.com.dalvenex.webService.restaurante.classes;

public class Estoque_Movimento {

	private int numeroMovimento;

	public int getNumeroMovimento() {
		return numeroMovimento;
	}

	public void setNumeroMovimento(int numeroMovimento) {
		this.numeroMovimento = numeroMovimento;
	}
}
