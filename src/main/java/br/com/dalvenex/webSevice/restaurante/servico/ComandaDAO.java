/*
 * Looks up products in the produtos table through the no-argument ConectaMySql.obtemConexao, so
 * the database location and credentials come from that connector rather than from the caller. Each
 * method opens a connection per call, closes it before returning normally, and returns null or
 * false when it catches an exception.
 */
package br.com.dalvenex.webSevice.restaurante.servico;

import br.com.dalvenex.webService.restaurante.classes.Produtos;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class ComandaDAO {

	
	/**
	 * Prefix match on Descrição: "Cam" finds a description that begins with Cam but not one where
	 * Cam appears only later in the text.
	 */
	public ArrayList<Produtos> buscarPorNomes(String texto){
	
		ArrayList<Produtos> lista = new ArrayList<Produtos>();
		
		try {
			Connection conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT Códproduto, Descrição, pAvista FROM produtos WHERE Descrição LIKE ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setString(1, texto+"%");
			ResultSet resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Produtos produtos = new Produtos();
				produtos.setCodproduto(resultSet.getInt("Códproduto"));
				produtos.setDescricao(resultSet.getString("Descrição"));
				produtos.setpAvista(String.valueOf(resultSet.getDouble("pAvista")));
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
	 * When no row has the code, returns a Produtos with no fields set; null is returned only after
	 * a caught exception.
	 */
	public Produtos buscarProdutosPorCodigo(int codproduto){
	
		Produtos produtos = new Produtos();
		
		try {
			Connection conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT Códproduto, Descrição, pAvista FROM produtos WHERE CódProduto = ?";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, codproduto);
			ResultSet resultSet = preparedStatement.executeQuery();
			if(!resultSet.next()){
				conn.close();
				return produtos;
			}			
            produtos.setCodproduto(resultSet.getInt("Códproduto"));
            produtos.setDescricao(resultSet.getString("Descrição"));
            produtos.setpAvista(String.valueOf(resultSet.getDouble("pAvista")));
			
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return produtos;
	}
	
	/**
	 * The statement is prepared and bound but not executed. The method returns true when the
	 * connection opens and the statement prepares, and false when either throws.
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
}
