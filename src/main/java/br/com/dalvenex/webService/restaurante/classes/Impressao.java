/*
 * Plain bean that holds a restaurant name, with one getter and one setter.
 */
package br.com.dalvenex.webService.restaurante.classes;

public class Impressao {

	private String nome_restaurante;

	public String getNome_restaurante() {
		return nome_restaurante;
	}

	public void setNome_restaurante(String nome_restaurante) {
		this.nome_restaurante = nome_restaurante;
	}
}
