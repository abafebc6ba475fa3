/*
 * Sends text to a javax.print service chosen by name. For a comanda, it then marks the order's
 * lines as printed in pedidoproduto. Printing comes first, so a PrintException leaves
 * situacaoPedido untouched. A database failure after printing is only logged: the paper is out
 * while the rows keep their old value.
 */
package br.com.dalvenex.webService.restaurante.classes_de_apoio;

import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public class ImpressaoDAO {

	// Imprime o texto na impressora com esse nome (um dos nomes de ComandaDAO_2.impressoras())
	public void imprimirParcial(String texto, String impressora) throws PrintException {
		// Passing null for flavor and attributes lists every print service, with no filtering.
		for (PrintService printService : PrintServiceLookup.lookupPrintServices(null, null)) {
			// Exact, case-sensitive name match; the first service with that name is used.
			if (printService.getName().equals(impressora)) {
				// The text goes as UTF-8 bytes with the AUTOSENSE flavor, so the service detects
				// the format; no job attributes are set.
				printService.createPrintJob().print(new SimpleDoc(texto.getBytes(StandardCharsets.UTF_8), DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
				return;
			}
		}
		// Reached when no service has that name, including when none are installed.
		throw new PrintException("Impressora não encontrada: " + impressora);
	}

	// Imprime a comanda na impressora e marca os itens do pedido como impressos (situacaoPedido = 1)
	public void imprimirComanda(String texto, int numeroPedido, String impressora, String portaBD, String usuarioBD, String senhaBD) throws PrintException {
		Connection conn = null;
		imprimirParcial(texto, impressora);
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			// Every line of the order gets 1, including lines printed earlier, so a later comanda
			// can tell new lines by situacaoPedido 0.
			PreparedStatement psMarcar_Impresso = conn.prepareStatement("UPDATE pedidoproduto SET situacaoPedido = 1 WHERE nPedido = ?");
			psMarcar_Impresso.setInt(1, numeroPedido);
			psMarcar_Impresso.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
