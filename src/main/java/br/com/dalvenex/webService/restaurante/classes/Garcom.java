/*
 * Carries a waiter's name as GarcomDAO.buscar_nome_Garcom fills it.
 */
package br.com.dalvenex.webService.restaurante.classes;

public class Garcom {

	private String nome;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
