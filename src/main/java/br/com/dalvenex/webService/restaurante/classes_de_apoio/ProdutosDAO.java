/*
 * Looks up products in the produtos table by the Referencia column, opening a connection from the
 * given port, user and password and closing it in finally. buscar_lista_por_Nome runs a substring
 * search over reference and description. buscarProdutosPorCodigo and buscar_informacoes_produto
 * each load one product by exact reference, and the second also reads unit and rate.
 * localizarProdutosPorCodigo only reports whether a match exists. The price pAvista is read as a
 * double and stored as its String.valueOf text, e.g. 12.5 becomes "12.5", which the order insert
 * later parses back with Double.valueOf.
 */
package br.com.dalvenex.webService.restaurante.classes_de_apoio;

import br.com.dalvenex.webService.restaurante.classes.Produtos;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ProdutosDAO {
		
	/**
	 * Wraps the text in % on both sides, so "fra" matches any reference or description that
	 * contains it. Returns null on any exception and otherwise a list that may be empty.
	 * Códproduto is not selected, so the products in the list have no code set.
	 */
	public ArrayList<Produtos> buscar_lista_por_Nome(String texto, String portaBD, String usuarioBD, String senhaBD){

		ArrayList<Produtos> lista = new ArrayList<Produtos>();
		Connection conn = null;
		
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);

			String queryBusca = "SELECT Referencia, Descrição, pAvista FROM produtos WHERE Referencia LIKE ? or Descrição LIKE ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setString(1, "%" + texto + "%");
			preparedStatement.setString(2, "%" + texto + "%");
			ResultSet resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Produtos produtos = new Produtos();
				produtos.setReferencia(resultSet.getString("Referencia"));
				produtos.setDescricao(resultSet.getString("Descrição"));
				produtos.setpAvista(String.valueOf(resultSet.getDouble("pAvista")));
				System.out.println(resultSet.getString("Descrição"));
				lista.add(produtos);
			}
			// The connection is closed here and again in finally; closing an already closed JDBC
			// connection has no effect.
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return lista;
		
	}
	
	/**
	 * The reference is parsed with Integer.valueOf before binding, so a non-numeric reference such
	 * as "A1" throws and the method returns null. A reference with no matching row also returns
	 * null. A match yields a Produtos with code, reference, description and price, but no unit or
	 * rate.
	 */
	public Produtos buscarProdutosPorCodigo(String referencia, String portaBD, String usuarioBD, String senhaBD){

		Produtos produtos = new Produtos();
		Connection conn = null;
		
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
				
			if(referencia == "") {
				return null;
			}
			String queryBusca = "SELECT Códproduto, Referencia, Descrição, pAvista FROM produtos WHERE Referencia = ?";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, Integer.valueOf(referencia));
			ResultSet resultSet = preparedStatement.executeQuery();
			System.out.println(preparedStatement.toString());
			
			// Only the first matching row is used; any further rows with the same Referencia are
			// ignored.
			if(!resultSet.next()){
				return null;
			}
				System.out.println("Entrou em resultSet.next() em ProdutusDAO");
				produtos.setCodproduto(resultSet.getInt("Códproduto"));
				produtos.setReferencia(resultSet.getString("Referencia"));
				produtos.setDescricao(resultSet.getString("Descrição"));
				produtos.setpAvista(String.valueOf(resultSet.getDouble("pAvista")));
			
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return produtos;
		
	}
	
	/**
	 * Returns true as soon as one row matches. No match, a non-numeric reference and a database
	 * error all return false, so false does not tell absence from failure.
	 */
	public boolean localizarProdutosPorCodigo(String referencia, String portaBD, String usuarioBD, String senhaBD){

		System.out.println("EXECUTANDO localizarProdutosPorCodigo");
		Connection conn = null;
		
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			String queryBusca = "SELECT * FROM produtos WHERE Referencia = ?";
			PreparedStatement psLocalizarProdutos = conn.prepareStatement(queryBusca);
			psLocalizarProdutos.setInt(1, Integer.valueOf(referencia));
			System.out.println("SELECT : " + psLocalizarProdutos.toString());
			ResultSet resultSet = psLocalizarProdutos.executeQuery();
			
			if(resultSet.next()){
				System.out.println("Entrou na lista");
				// Returning from inside try still runs finally, so the connection is closed on
				// this path too.
				return true;
			}else {
				System.out.println("Não Entrou");
			}
			
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	
		return false;
	}

	
	/**
	 * The reference is taken as an int, so no parsing happens here. When no row matches, the
	 * method returns an empty Produtos rather than null; null means an exception was caught.
	 */
	public Produtos buscar_informacoes_produto(int referencia, String portaBD, String usuarioBD, String senhaBD){

		Produtos produtos = new Produtos();
		Connection conn = null;
		
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			String queryBusca = "SELECT Códproduto, Referencia, Descrição, pAvista, Unidade, Aliquota FROM produtos WHERE Referencia = ?";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, referencia);
			ResultSet resultSet = preparedStatement.executeQuery();
			
			if(resultSet.next()) {
				produtos.setCodproduto(resultSet.getInt("Códproduto"));
				produtos.setReferencia(resultSet.getString("Referencia"));
				produtos.setDescricao(resultSet.getString("Descrição"));
				produtos.setpAvista(String.valueOf(resultSet.getDouble("pAvista")));
				produtos.setUnidade(resultSet.getString("Unidade"));
				produtos.setAliquota(resultSet.getString("Aliquota"));
			}
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return produtos;
		
	}
	


}
