/*
 * Looks up waiters in the garcom table. One method checks that a code exists; the other finds the
 * name of the waiter recorded on an order. Each call opens its own connection, closes it in
 * finally, and turns any failure into its default result instead of throwing.
 */
package br.com.dalvenex.webService.restaurante.classes_de_apoio;

import br.com.dalvenex.webService.restaurante.classes.Garcom;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GarcomDAO {

	// TRUE quando há garçom cadastrado com esse código
	public boolean validaGarcom(int numeroRegistro, String portaBD, String usuarioBD, String senhaBD) {
		// Stays false when the connection or the query fails, so a database error reads the same
		// as an unknown code.
		boolean retorno = false;
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			PreparedStatement psValida_Garcom = conn.prepareStatement("SELECT CodGarcom FROM garcom WHERE CodGarcom = ?");
			psValida_Garcom.setInt(1, numeroRegistro);
			// next() is true when at least one row matches; no column value is read.
			retorno = psValida_Garcom.executeQuery().next();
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

	// Nome do garçom que abriu o pedido
	public Garcom buscar_nome_Garcom(int numeroPedido, String portaBD, String usuarioBD, String senhaBD) {
		// Returned with a null name when the order doesn't exist, its CodGarcom matches no waiter,
		// or the query fails.
		Garcom garcom = new Garcom();
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			// Implicit join: the order's CodGarcom picks the waiter row, and the first matching
			// row gives the name.
			PreparedStatement psBusca_Garcom = conn.prepareStatement("SELECT garcom.Nome FROM garcom, pedido WHERE pedido.nPedido = ? and garcom.CodGarcom = pedido.CodGarcom");
			psBusca_Garcom.setInt(1, numeroPedido);
			ResultSet rsGarcom = psBusca_Garcom.executeQuery();
			if (rsGarcom.next()) {
				garcom.setNome(rsGarcom.getString("Nome"));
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
		return garcom;
	}
}
