/*
 * Opens orders and reads their head count. Opening inserts a pedido row on one connection, takes
 * its generated key, and points the table's mesa row at that order with St 1. The head count query
 * follows mesa.nPedido back to that order, so it depends on the link abrir_Pedido writes. Both
 * methods close their connection in finally and return defaults on failure.
 */
package br.com.dalvenex.webService.restaurante.classes_de_apoio;

import br.com.dalvenex.webService.restaurante.classes.Estoque_Movimento;
import br.com.dalvenex.webService.restaurante.classes.Pedido;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PedidoDAO {

	// Abre o pedido da mesa e marca a mesa aberta (St = 1) nesse pedido
	public boolean abrir_Pedido(int numeroMesa, int qtdPessoas, int codigoGarcom, Estoque_Movimento estoqueMovimento, String portaBD, String usuarioBD, String senhaBD) {
		// Stays false unless the final mesa update changes at least one row.
		boolean retorno = false;
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			// RETURN_GENERATED_KEYS lets the new order's key be read back; date and time come from
			// the database server's clock through CURDATE and CURTIME.
			PreparedStatement psAbrir_Pedido = conn.prepareStatement("INSERT INTO pedido (nMesa, QtdPessoas, CodGarcom, nMov, Data, Hora) VALUES (?, ?, ?, ?, CURDATE(), CURTIME())", PreparedStatement.RETURN_GENERATED_KEYS);
			psAbrir_Pedido.setInt(1, numeroMesa);
			psAbrir_Pedido.setInt(2, qtdPessoas);
			psAbrir_Pedido.setInt(3, codigoGarcom);
			// The movement number is stamped on the order, e.g. 5 when the caller passes the
			// latest movement from Estoque_MovimentoDAO.
			psAbrir_Pedido.setInt(4, estoqueMovimento.getNumeroMovimento());
			psAbrir_Pedido.executeUpdate();
			ResultSet rsPedido = psAbrir_Pedido.getGeneratedKeys();
			// Moves to the key row. If no key came back, the getInt below throws and the catch
			// leaves the result false.
			rsPedido.next();

			// The table is marked open and pointed at the new order, so lookups by table find the
			// order through mesa.nPedido.
			PreparedStatement psAbrir_Mesa = conn.prepareStatement("UPDATE mesa SET St = 1, nPedido = ? WHERE nMesa = ?");
			psAbrir_Mesa.setInt(1, rsPedido.getInt(1));
			psAbrir_Mesa.setInt(2, numeroMesa);
			// A missing nMesa updates zero rows, so mesa 99 yields false.
			retorno = psAbrir_Mesa.executeUpdate() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return retorno;
	}

	// Quantidade de pessoas do pedido atual da mesa
	public Pedido buscar_quantidade_de_pessoas(int numeroMesa, String portaBD, String usuarioBD, String senhaBD) {
		// qtdPessoas stays 0 when the table doesn't exist, has no linked order, or the query
		// fails; hora is never set here.
		Pedido pedido = new Pedido();
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			// Goes from the table to its current order through mesa.nPedido, so only the order
			// last opened on that table counts.
			PreparedStatement psBusca_Pedido = conn.prepareStatement("SELECT pedido.QtdPessoas FROM pedido, mesa WHERE mesa.nMesa = ? and pedido.nPedido = mesa.nPedido");
			psBusca_Pedido.setInt(1, numeroMesa);
			ResultSet rsPedido = psBusca_Pedido.executeQuery();
			if (rsPedido.next()) {
				pedido.setQtdPessoas(rsPedido.getInt("QtdPessoas"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return pedido;
	}
}
