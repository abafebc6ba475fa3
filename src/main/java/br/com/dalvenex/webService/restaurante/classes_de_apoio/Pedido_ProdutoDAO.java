/*
 * Writes and reads rows of the pedidoproduto table, which holds the items launched on an order.
 * inserir_na_tabela builds one row from three objects: a Mesa that supplies the order number, a
 * Produtos that supplies code, description, unit, price and rate, and an Estoque_Movimento that
 * supplies the movement number. It computes SubTotal as quantity times the cash price.
 * pedidos_feitos turns a table number into its current order number through MesaDAO and returns
 * that order's items. Each method opens its own connection from the port, user and password it is
 * given, and closes it in finally.
 */
package br.com.dalvenex.webService.restaurante.classes_de_apoio;

import br.com.dalvenex.webService.restaurante.classes.Estoque_Movimento;
import br.com.dalvenex.webService.restaurante.classes.Mesa;
import br.com.dalvenex.webService.restaurante.classes.Pedido_Produto;
import br.com.dalvenex.webService.restaurante.classes.Produtos;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class Pedido_ProdutoDAO {
	
	/**
	 * Quantity and pAvista arrive as strings and are parsed with Double.valueOf, so a non-numeric
	 * value throws NumberFormatException; for example, quantidade "2" with pAvista "12.5" stores
	 * SubTotal 25.0.
	 */
	public void inserir_na_tabela(String referencia, String quantidade, String observacao, Mesa mesa, Estoque_Movimento estoqueMovimento, Produtos produtos, String portaBD, String usuarioBD, String senhaBD) {
		Connection conn = null;
		
		try {
	
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			
			String query = "INSERT INTO pedidoproduto (nPedido, Comanda, Códproduto, Descrição, Quantidade, Unidade, ValorUnitario, SubTotal, Aliquota, CodPorcao, CodObs, nMov, obs, Referencia_Produto) "
							+"VALUES "
							+"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";			
		
				PreparedStatement psInserindo_PedidoProduto = conn.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
				
				System.out.println("Refencia: " + referencia + ", Codigo do Produto: " + produtos.getCodproduto());
				
				psInserindo_PedidoProduto.setDouble(1, mesa.getNumeroPedido()); 						// nPedido
				// Comanda, CodPorcao and CodObs are written as zero for every item inserted here,
				// whatever the product.
				psInserindo_PedidoProduto.setString(2, "0"); 											// Comanda
				psInserindo_PedidoProduto.setInt(3, produtos.getCodproduto()); 							// Código do Produdo, retornado da tabela de produto->CódProduto
				psInserindo_PedidoProduto.setString(4, produtos.getDescricao());						// Descricão do Produto
				psInserindo_PedidoProduto.setDouble(5, Double.valueOf(quantidade)); 					// Quantidade
				psInserindo_PedidoProduto.setString(6, produtos.getUnidade()); 							// Unidade, proveniente do cadastro de Produto, Unidade
				psInserindo_PedidoProduto.setString(7, produtos.getpAvista()); 							// ValorUnitario, proveniento do cadastro de Produto, pAvistas
				// pAvista is parsed again here, so a null or non-numeric price throws before
				// execute and no row is inserted.
				psInserindo_PedidoProduto.setDouble(8, Double.valueOf(quantidade) * Double.valueOf(produtos.getpAvista())); 				// SubTotal, proveniento do calculo ValorUnitario * Quantidade Inserida
				psInserindo_PedidoProduto.setString(9, produtos.getAliquota());							// Aliquota, proveniento do cadastro de Produto, Aliquota
				psInserindo_PedidoProduto.setDouble(10, 0); 											// CodPorcao, a receber zero
				psInserindo_PedidoProduto.setDouble(11, 0);												// CodObs, a receber zero
				psInserindo_PedidoProduto.setInt(12, estoqueMovimento.getNumeroMovimento());   					// nMov, numero do movimento de estoque
				psInserindo_PedidoProduto.setString(13, observacao); 									// Obs
				psInserindo_PedidoProduto.setString(14, referencia); 									// Referencia do Produto

				psInserindo_PedidoProduto.execute();
				System.out.println(psInserindo_PedidoProduto.toString());
				
				psInserindo_PedidoProduto.close();
			 
		} catch (Exception e) {
			System.out.println("Erro em:  inserir_na_tabela");
			e.printStackTrace();
			// Failures reach the caller as an unchecked exception, after finally has closed the
			// connection; the read method below returns null instead.
			throw new RuntimeException(e);
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} 
	}
	
	/**
	 * Returns an empty list when the order has no items and null when any step throws, so callers
	 * must tell the two apart.
	 */
	public ArrayList<Pedido_Produto>pedidos_feitos(int numeroMesa, String portaBD, String usuarioBD, String senhaBD){
		MesaDAO mesaDAO = new MesaDAO();
		Mesa mesa = new Mesa();
		
		
		ArrayList<Pedido_Produto>lista = new ArrayList<Pedido_Produto>();
		Connection conn = null;
		try {
			
			// This connection serves only the item query; MesaDAO is given the same credentials
			// rather than this connection.
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			// Faz a busca do numero do Pedido, para ser informacao como parametro da consulta da lista de pedidos
			mesa = mesaDAO.buscar_nPedido_Situação_Mesa(numeroMesa, portaBD, usuarioBD, senhaBD);
			
			String queryBusca_ListaPedido = "SELECT * FROM restaurante.pedidoproduto where nPedido = ?";
			
			PreparedStatement psBusca_ListaPedido = conn.prepareStatement(queryBusca_ListaPedido);
			
			psBusca_ListaPedido.setDouble(1,  mesa.getNumeroPedido());
			
			ResultSet rsListaPedidos = 	psBusca_ListaPedido.executeQuery();
			System.out.println("Select Produdo = " + rsListaPedidos.getStatement().toString());
			while (rsListaPedidos.next()){
				// Only Descrição and Quantidade are copied into each item; the other
				// Pedido_Produto fields are left unset.
				Pedido_Produto pedidoProduto = new Pedido_Produto();
				
				pedidoProduto.setDescricao(rsListaPedidos.getString("Descrição"));
				pedidoProduto.setQuantidade(rsListaPedidos.getDouble("Quantidade"));
				lista.add(pedidoProduto);
			
			}
			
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


}
