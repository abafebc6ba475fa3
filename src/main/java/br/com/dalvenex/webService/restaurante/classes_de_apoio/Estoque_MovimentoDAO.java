/*
 * Finds the current stock movement number, the largest nMov in estoque_movimento, and wraps it in
 * an Estoque_Movimento, the type PedidoDAO.abrir_Pedido takes.
 */
package br.com.dalvenex.webService.restaurante.classes_de_apoio;

import br.com.dalvenex.webService.restaurante.classes.Estoque_Movimento;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Estoque_MovimentoDAO {

	// Movimento de estoque atual (o mais recente)
	public Estoque_Movimento buscar_nMovimentacao_dataMovimentacao(String portaBD, String usuarioBD, String senhaBD) {
		// Returned even when the table is empty or the query fails, with numeroMovimento left at
		// 0.
		Estoque_Movimento estoqueMovimento = new Estoque_Movimento();
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			// Descending order with LIMIT 1 keeps only the highest number: with seeded rows 4 and
			// 5 the result is 5.
			PreparedStatement psBusca_Movimento = conn.prepareStatement("SELECT nMov FROM estoque_movimento ORDER BY nMov DESC LIMIT 1");
			ResultSet rsMovimento = psBusca_Movimento.executeQuery();
			if (rsMovimento.next()) {
				estoqueMovimento.setNumeroMovimento(rsMovimento.getInt("nMov"));
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so the caller only sees the 0 default.
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the connection on success and on failure; conn is
				// still null when obtemConexao itself threw.
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return estoqueMovimento;
	}
}
