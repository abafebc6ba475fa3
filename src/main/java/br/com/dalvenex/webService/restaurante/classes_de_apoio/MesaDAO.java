/*
 * Reads a table's row from mesa by nMesa. One method returns order number and status together; the
 * other returns only the status, or -1 for an unknown table. Both open and close a connection per
 * call and print failures instead of throwing.
 */
package br.com.dalvenex.webService.restaurante.classes_de_apoio;

import br.com.dalvenex.webService.restaurante.classes.Mesa;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MesaDAO {

	// Número do pedido atual da mesa e sua situação (St: 1 aberta, 0 livre)
	public Mesa buscar_nPedido_Situação_Mesa(int numeroMesa, String portaBD, String usuarioBD, String senhaBD) {
		// Fields stay 0 when no row matches or the query fails, which reads the same as a free
		// table with order 0, the state preparar seeds for mesa 3.
		Mesa mesa = new Mesa();
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			PreparedStatement psBusca_Mesa = conn.prepareStatement("SELECT nPedido, St FROM mesa WHERE nMesa = ?");
			psBusca_Mesa.setInt(1, numeroMesa);
			ResultSet rsMesa = psBusca_Mesa.executeQuery();
			if (rsMesa.next()) {
				// nPedido links the table to its current order in pedido, the link
				// PedidoDAO.abrir_Pedido writes.
				mesa.setNumeroPedido(rsMesa.getInt("nPedido"));
				mesa.setSituacao(rsMesa.getInt("St"));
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
		return mesa;
	}

	// Situação da mesa (St), ou -1 quando a mesa não existe
	public int validaMesa(int numeroMesa, String portaBD, String usuarioBD, String senhaBD) {
		// -1 stays both when the table has no row and when the connection fails; ComandaDAO_2Test
		// expects it in both cases.
		int retorno = -1;
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			PreparedStatement psValida_Mesa = conn.prepareStatement("SELECT St FROM mesa WHERE nMesa = ?");
			psValida_Mesa.setInt(1, numeroMesa);
			ResultSet rsMesa = psValida_Mesa.executeQuery();
			if (rsMesa.next()) {
				// St is returned as stored: 0 means free and 1 open in the tests.
				retorno = rsMesa.getInt("St");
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
		return retorno;
	}
}
