/*
 * Looks up products and runs two checks over the no-argument ConectaMySql connection, so the
 * caller passes no credentials. Each method opens a connection per call and signals a caught
 * exception by returning null or false.
 */
package br.com.dalvenex.webSevice.restaurante.servico;

import br.com.dalvenex.webService.restaurante.classes.Produtos;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class ComandaDAO_3 {

	
	/**
	 * Prefix search: "Fil" matches descriptions that begin with Fil. Referencia is not read, so
	 * only code, description and price are set.
	 */
	public ArrayList<Produtos> buscarPorNomes(String texto){
	
		ArrayList<Produtos> lista = new ArrayList<Produtos>();
		
		try {
			Connection conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT Códproduto, Descrição, pAvista FROM produtos WHERE Descrição LIKE ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setString(1, texto+"%");
			ResultSet result = preparedStatement.executeQuery();
			while (result.next()) {
				Produtos produtos = new Produtos();
				produtos.setCodproduto(result.getInt("Códproduto"));
				produtos.setDescricao(result.getString("Descrição"));
				produtos.setpAvista(String.valueOf(result.getDouble("pAvista")));
				lista.add(produtos);
			}
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return lista;
	}
	
	/**
	 * An unknown code yields an empty Produtos rather than null; null follows only a caught
	 * exception.
	 */
	public Produtos buscarProdutosPorCodigo(int codproduto){
	
		Produtos produtos = new Produtos();
		
		try {
			Connection conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT Códproduto, Descrição, pAvista FROM produtos WHERE CódProduto = ?";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, codproduto);
			ResultSet result = preparedStatement.executeQuery();
			if(!result.next()){
				conn.close();
				return produtos;
			}			
            produtos.setCodproduto(result.getInt("Códproduto"));
            produtos.setDescricao(result.getString("Descrição"));
            produtos.setpAvista(String.valueOf(result.getDouble("pAvista")));
			
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return produtos;
	}
	
	/**
	 * Binds the number against CódProduto on produtos but never executes the statement, so the
	 * method returns true whenever the connection opens and the statement prepares.
	 */
	public boolean validaGarcom(int numeroRegistro) {
			
		try {
			Connection conn;
			conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT * FROM produtos WHERE CódProduto = ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, numeroRegistro);
			
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * The table number is bound but no query runs, so false only reflects a connection or prepare
	 * error.
	 */
	public boolean validaMesa(int numeroMesa) {
		
		try {
			Connection conn;
			conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT * FROM produtos WHERE CódProduto = ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, numeroMesa);
			
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		
		return true;
	}
}
