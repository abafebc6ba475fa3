/*
 * Checks the ComandaDAO_2 operations for the on-screen summary and for printing, against the test
 * database and the printers PrintServiceLookup lists. Before each test, the database is reseeded
 * and the balcao and cozinha output files are deleted, because printing appends to them. The tests
 * read the printed text back from the folder in the system property impressoras.pasta. They
 * compare fragments after removing spaces, so column padding doesn't matter.
 */
package br.com.dalvenex.webSevice.restaurante.servico;

import static br.com.dalvenex.webSevice.restaurante.servico.BancoDeTeste.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Com a impressora substituta de stubs/: cada impressora grava o que recebe em <pasta>/<nome>.txt
class ImpressaoTest {

	ComandaDAO_2 servico = new ComandaDAO_2();
	/**
	 * Path.of throws NullPointerException when the property is missing, so it must be set for the
	 * test class to be created.
	 */
	Path pasta = Path.of(System.getProperty("impressoras.pasta"));
	/**
	 * The pattern keeps two decimals and a grouping separator, so 6.5 becomes 6.50, with the
	 * separators of the JVM's default locale, matching whatever the service prints with the same
	 * pattern.
	 */
	DecimalFormat formato = new DecimalFormat("#,###.00");

	@BeforeEach
	void preparaBancoEImpressoras() throws Exception {
		preparar();
		for (String impressora : List.of("balcao.txt", "cozinha.txt")) {
			// deleteIfExists doesn't fail on a first run, when no file exists yet.
			Files.deleteIfExists(pasta.resolve(impressora));
		}
	}

	// Mesa 3 aberta para 2 pessoas com 2 x 6,50 e 1 x 42,00: produtos 55,00, serviço 5,50, total 60,50
	void mesaComItens() {
		servico.abrirMesa(3, 2, 10, PORTA, USUARIO, SENHA);
		servico.comandar(3, 5, 101, "2", "sem gelo", PORTA, USUARIO, SENHA);
		servico.comandar(3, 12, 102, "1", "", PORTA, USUARIO, SENHA);
	}

	String impresso(String impressora) throws Exception {
		// readString throws when the file was never written, that is, when nothing reached that
		// printer.
		return Files.readString(pasta.resolve(impressora + ".txt"));
	}

	@Test
	void listaAsImpressorasDoServidor() {
		// containsAll allows the server to list other printers too.
		assertTrue(servico.impressoras().containsAll(List.of("balcao", "cozinha")));
	}

	@Test
	void parcialNaTela() {
		mesaComItens();
		String parcial = servico.parcial_na_tela(3, PORTA, USUARIO, SENHA, "").replace(" ", "");
		// MEDIA CONSUMO 30.25 is the total 60.50 divided by 2 people; the quantity appears as 2.0
		// because it is printed as a double, not through the format.
		for (String trecho : List.of("CantinaTeste", "GARCON:Joao", "MESA:3", "SucodeLaranja", "2.0X" + formato.format(6.5) + "=" + formato.format(13),
				"PizzaCalabresa", "Produtos:" + formato.format(55), "Servico(Opcional):" + formato.format(5.5), "Total:" + formato.format(60.5),
				"Qtd.Pessoas:2", "MEDIACONSUMO:" + formato.format(30.25))) {
			assertTrue(parcial.contains(trecho), trecho);
		}
	}

	@Test
	void parcialImpressaNoBalcao() throws Exception {
		mesaComItens();
		assertTrue(servico.imprimirParcial(3, "balcao", PORTA, USUARIO, SENHA, ""));
		String impresso = impresso("balcao").replace(" ", "");
		for (String trecho : List.of("CantinaTeste", "CONFERENCIADEITENS", "SucodeLaranja", "PizzaCalabresa", "Total:" + formato.format(60.5))) {
			assertTrue(impresso.contains(trecho), trecho);
		}
	}

	@Test
	void comandaDaCozinhaTrazSoOsItensNovos() throws Exception {
		servico.abrirMesa(3, 2, 10, PORTA, USUARIO, SENHA);
		servico.comandar(3, 5, 101, "2", "sem gelo", PORTA, USUARIO, SENHA);
		// The first comanda holds only the juice line.
		assertTrue(servico.imprimirComanda(3, "cozinha", PORTA, USUARIO, SENHA, ""));
		servico.comandar(3, 12, 102, "1", "", PORTA, USUARIO, SENHA);
		assertTrue(servico.imprimirComanda(3, "cozinha", PORTA, USUARIO, SENHA, ""));

		// Splitting on the table header gives the text before the first header plus one piece per
		// comanda, so two prints give 3 pieces.
		String[] comandas = impresso("cozinha").split("MESA : 3");
		assertEquals(3, comandas.length);
		// '1. sem gelo' is the numbered observation line for the juice.
		assertTrue(comandas[1].contains("05    Suco de Laranja") && comandas[1].contains("1. sem gelo"), comandas[1]);
		// The second comanda must not repeat the juice line already printed.
		assertTrue(comandas[2].contains("12    Pizza Calabresa") && !comandas[2].contains("Suco"), comandas[2]);
		// A MIN of 1 means every line of the order ended with situacaoPedido 1, the value
		// ImpressaoDAO.imprimirComanda writes for the whole order.
		assertEquals("1", consultar("SELECT MIN(situacaoPedido) FROM pedidoproduto"));
	}

	@Test
	void semMesaAbertaOuImpressoraNaoImprime() throws Exception {
		// Mesa 3 is still free, so there is no summary and nothing to print.
		assertNull(servico.parcial_na_tela(3, PORTA, USUARIO, SENHA, ""));
		assertFalse(servico.imprimirParcial(3, "balcao", PORTA, USUARIO, SENHA, ""));
		mesaComItens();
		// 'copa' is not among the printers, and ImpressaoDAO.imprimirParcial throws PrintException
		// when no name matches.
		assertFalse(servico.imprimirParcial(3, "copa", PORTA, USUARIO, SENHA, ""));
		// No balcao file means neither failed call printed anything.
		assertFalse(Files.exists(pasta.resolve("balcao.txt")));
	}
}
