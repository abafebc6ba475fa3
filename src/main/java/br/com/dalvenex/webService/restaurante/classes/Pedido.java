/*
 * Bean for order data; PedidoDAO.buscar_quantidade_de_pessoas fills only qtdPessoas and leaves
 * hora null.
 */
package br.com.dalvenex.webService.restaurante.classes;

public class Pedido {

	private int qtdPessoas;
	private String hora;

	public int getQtdPessoas() {
		return qtdPessoas;
	}

	public void setQtdPessoas(int qtdPessoas) {
		this.qtdPessoas = qtdPessoas;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}
}
