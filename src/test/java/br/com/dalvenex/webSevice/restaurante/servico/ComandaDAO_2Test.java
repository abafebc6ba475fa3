/*
 * Exercises the ComandaDAO_2 service against the test database. Before every test,
 * BancoDeTeste.preparar resets the tables to garçom 10, free mesa 3, movements 4 and 5 and
 * products 101 to 103. The main test follows the waiter's flow: check in, open a table, order
 * items, list them and close, checking rows directly with SQL. Other tests cover failure values
 * when the connection is refused, the release of connections, product search by name and
 * reference, the rebuilding of a dropped column by tabela, and the older ComandaDAO and
 * ComandaDAO_3 classes.
 */
package br.com.dalvenex.webSevice.restaurante.servico;

import static br.com.dalvenex.webSevice.restaurante.servico.BancoDeTeste.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.dalvenex.webService.restaurante.classes.Produtos;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ComandaDAO_2Test {

	/**
	 * JUnit creates a new test instance per method, so each test gets its own service object.
	 */
	ComandaDAO_2 servico = new ComandaDAO_2();

	@BeforeEach
	void preparaBanco() throws Exception {
		// Wipes and reseeds all seven tables, so no test depends on what another left behind.
		preparar();
	}

	@Test
	void loginDoGarcom() {
		assertTrue(servico.check_in());
		// Garçom 10 is the only waiter preparar inserts, so 99 must be rejected.
		assertTrue(servico.validaGarcom(10, PORTA, USUARIO, SENHA));
		assertFalse(servico.validaGarcom(99, PORTA, USUARIO, SENHA));
	}

	@Test
	void abreMesaComandaListaEFecha() throws Exception {
		// St 0 from preparar means free; after opening, the same call must return 1.
		assertEquals(0, servico.validaMesa(3, PORTA, USUARIO, SENHA));
		assertTrue(servico.abrirMesa(3, 2, 10, PORTA, USUARIO, SENHA));
		assertEquals(1, servico.validaMesa(3, PORTA, USUARIO, SENHA));
		// The join through mesa.nPedido shows that the new order is the one linked to the table;
		// nMov 5 is the higher of the seeded movements 4 and 5.
		assertEquals("3 2 10 5", consultar("SELECT pedido.nMesa, QtdPessoas, CodGarcom, nMov FROM pedido, mesa WHERE mesa.nPedido = pedido.nPedido"));

		// In the test data, 5 and 12 match the references '05' and '12' of products 101 and 102;
		// the quantity is passed as text, followed by the observation.
		assertTrue(servico.comandar(3, 5, 101, "2", "sem gelo", PORTA, USUARIO, SENHA));
		assertTrue(servico.comandar(3, 12, 102, "1", "", PORTA, USUARIO, SENHA));
		// A comma decimal quantity is expected to be refused, so only two lines exist afterwards.
		assertFalse(servico.comandar(3, 12, 102, "1,5", "", PORTA, USUARIO, SENHA));
		assertEquals(List.of("Suco de Laranja 2.0", "Pizza Calabresa 1.0"),
				servico.pedidos_feitos(3, PORTA, USUARIO, SENHA).stream().map(item -> item.getDescricao() + " " + item.getQuantidade()).toList());
		// SubTotal 13.00 is 2 x 6.50; situacaoPedido is still 0 because no comanda has been
		// printed, and ImpressaoDAO.imprimirComanda is what sets it to 1.
		assertEquals("05 Suco de Laranja 6.50 13.00 5 sem gelo 0", consultar("SELECT Referencia_Produto, Descrição, ValorUnitario, SubTotal, nMov, obs, situacaoPedido FROM pedidoproduto WHERE Códproduto = 101"));
		assertEquals("12", consultar("SELECT Referencia_Produto FROM pedidoproduto WHERE Códproduto = 102"));

		// Closing returns the table to St 0.
		assertTrue(servico.fecharMesa(3, PORTA, USUARIO, SENHA));
		assertEquals(0, servico.validaMesa(3, PORTA, USUARIO, SENHA));
	}

	@Test
	void consultasFechamSuasConexoes() throws Exception {
		// Both counts include the query connection of conexoesAbertas itself, so that one cancels
		// out; any connection the three calls leave open raises the second count.
		int antes = conexoesAbertas();
		// Mesa 3 is free here, so the listing runs with no items.
		servico.pedidos_feitos(3, PORTA, USUARIO, SENHA);
		new ComandaDAO().buscarProdutosPorCodigo(999);
		new ComandaDAO_3().buscarProdutosPorCodigo(999);
		assertEquals(antes, conexoesAbertas());
	}

	@Test
	void bancoRecusaAConexao() {
		// A wrong password makes ConectaMySql.obtemConexao throw, so every operation must return
		// its failure value (false, -1 or null) instead of throwing.
		String senha = "errada";
		assertFalse(servico.validaGarcom(10, PORTA, USUARIO, senha));
		assertEquals(-1, servico.validaMesa(3, PORTA, USUARIO, senha));
		assertFalse(servico.abrirMesa(3, 2, 10, PORTA, USUARIO, senha));
		assertFalse(servico.comandar(3, 5, 101, "2", "", PORTA, USUARIO, senha));
		assertNull(servico.pedidos_feitos(3, PORTA, USUARIO, senha));
		assertNull(servico.buscarPorNome("Suco", PORTA, USUARIO, senha));
		assertNull(servico.buscarProdutosPorCodigo("5", PORTA, USUARIO, senha));
		assertFalse(servico.localizarProdutosPorCodigo("5", PORTA, USUARIO, senha));
		assertNull(servico.parcial_na_tela(3, PORTA, USUARIO, senha, ""));
		assertFalse(servico.imprimirParcial(3, "balcao", PORTA, USUARIO, senha, ""));
		assertFalse(servico.imprimirComanda(3, "cozinha", PORTA, USUARIO, senha, ""));
		assertFalse(servico.fecharMesa(3, PORTA, USUARIO, senha));
		// tabela returns nothing; the test only requires that it doesn't throw.
		servico.tabela(PORTA, USUARIO, senha);
	}

	@Test
	void mesaInexistente() {
		// -1 is validaMesa's value for a table with no row, and opening that table must report
		// false.
		assertEquals(-1, servico.validaMesa(99, PORTA, USUARIO, SENHA));
		assertFalse(servico.abrirMesa(99, 2, 10, PORTA, USUARIO, SENHA));
	}

	@Test
	void buscaPorParteDaReferenciaOuDoNome() {
		// Lowercase 'laranja' is expected to find 'Suco de Laranja', so the name match ignores
		// case.
		List<Produtos> produtos = servico.buscarPorNome("laranja", PORTA, USUARIO, SENHA);
		// The price comes back as the text '6.5', not the stored 6.50.
		assertEquals("05 Suco de Laranja 6.5", produtos.get(0).getReferencia() + " " + produtos.get(0).getDescricao() + " " + produtos.get(0).getpAvista());
		assertEquals(1, produtos.size());
		// '12' matches within both references '12' and '120', so products 102 and 103 are found.
		assertEquals(2, servico.buscarPorNome("12", PORTA, USUARIO, SENHA).size());
	}

	@Test
	void produtoPorReferencia() {
		// '5' is expected to find the product whose reference is '05'.
		Produtos produto = servico.buscarProdutosPorCodigo("5", PORTA, USUARIO, SENHA);
		assertEquals("101 Suco de Laranja", produto.getCodproduto() + " " + produto.getDescricao());
		assertTrue(servico.localizarProdutosPorCodigo("12", PORTA, USUARIO, SENHA));
		assertNull(servico.buscarProdutosPorCodigo("77", PORTA, USUARIO, SENHA));
		assertFalse(servico.localizarProdutosPorCodigo("77", PORTA, USUARIO, SENHA));
		// An empty reference yields null and false rather than an error or a match.
		assertNull(servico.buscarProdutosPorCodigo("", PORTA, USUARIO, SENHA));
		assertFalse(servico.localizarProdutosPorCodigo("", PORTA, USUARIO, SENHA));
	}

	@Test
	void tabelaAtualizaPedidoprodutoAntigo() throws Exception {
		String coluna = "SELECT COLUMN_DEFAULT, IS_NULLABLE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = 'restaurante' AND TABLE_NAME = 'pedidoproduto' AND COLUMN_NAME = 'Referencia_Produto'";
		// Dropping the column gives pedidoproduto the shape of an older table, and tabela must add
		// it back.
		executar("ALTER TABLE pedidoproduto DROP COLUMN Referencia_Produto");
		servico.tabela(PORTA, USUARIO, SENHA);
		// The column must come back NOT NULL with default 0; the expected text shows the default
		// quoted, as information_schema reports it.
		assertEquals("'0' NO", consultar(coluna));
	}

	@Test
	void servicosAntigosComConexaoPadrao() {
		// These older classes take no database arguments; ConectaMySql's default port, user and
		// password equal BancoDeTeste's, so a default connection reaches the rows preparar wrote.
		// 'Pizza' finds Pizza Calabresa but 'Calabresa' finds nothing, so this search matches only
		// from the start of the description.
		assertEquals(List.of("Pizza Calabresa"), new ComandaDAO().buscarPorNomes("Pizza").stream().map(Produtos::getDescricao).toList());
		assertTrue(new ComandaDAO().buscarPorNomes("Calabresa").isEmpty());
		// Looks up by the numeric product code 102 instead of a reference string.
		assertEquals("Pizza Calabresa", new ComandaDAO_3().buscarProdutosPorCodigo(102).getDescricao());
		assertTrue(new ComandaDAO_3().validaGarcom(99));
		assertTrue(new ComandaDAO_3().validaMesa(99));
	}
}
