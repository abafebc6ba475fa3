package br.com.dalvenex.webSevice.restaurante.servico;

import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

// Linhas de teste no MariaDB de teste (127.0.0.1:3306, root sem senha, esquema de src/main/resources/restaurante.sql)
class BancoDeTeste {

	static final String PORTA = "3306", USUARIO = "root", SENHA = "";

	// Apaga todas as linhas e grava o restaurante de teste: garçom 10, mesa 3 livre, movimento 5 e três produtos
	static void preparar() throws Exception {
		// Every listed table is emptied so each test starts from the same rows.
		for (String tabela : new String[] { "empresa", "garcom", "produtos", "estoque_movimento", "pedido", "mesa", "pedidoproduto" }) {
			executar("DELETE FROM " + tabela);
		}
		executar("INSERT INTO empresa (Fantasia) VALUES ('Cantina Teste')");
		executar("INSERT INTO garcom (CodGarcom, Nome) VALUES (10, 'Joao')");
		// Movement 4 is dated yesterday and 5 today, so the newest is 5 by number and by date.
		executar("INSERT INTO estoque_movimento (nMov, Data) VALUES (4, CURDATE() - INTERVAL 1 DAY), (5, CURDATE())");
		executar("INSERT INTO mesa (nMesa, St, nPedido) VALUES (3, 0, 0)");
		executar("INSERT INTO produtos (Códproduto, Referencia, Descrição, pAvista, Unidade, Aliquota) VALUES "
				+ "(101, '05', 'Suco de Laranja', 6.50, 'UN', 'F'), (102, '12', 'Pizza Calabresa', 42.00, 'UN', 'T'), (103, '120', 'Agua Mineral', 3.00, 'UN', 'F')");
	}

	static void executar(String sql) throws Exception {
		try (Connection conn = ConectaMySql.obtemConexao(PORTA, USUARIO, SENHA); Statement st = conn.createStatement()) {
			st.execute(sql);
		}
	}

	// Conexões abertas no servidor, contando a desta consulta; antes espera que as já fechadas saiam da contagem
	static int conexoesAbertas() throws Exception {
		// Gives the server time to drop connections closed just before.
		Thread.sleep(300);
		// SHOW STATUS gives the name and then the value, so field 1 is the count.
		return Integer.parseInt(consultar("SHOW STATUS LIKE 'Threads_connected'").split(" ")[1]);
	}

	// Colunas da primeira linha da consulta, separadas por espaço
	static String consultar(String sql) throws Exception {
		try (Connection conn = ConectaMySql.obtemConexao(PORTA, USUARIO, SENHA); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			ArrayList<String> colunas = new ArrayList<>();
			// An empty result gives ""; a NULL column becomes the text null.
			if (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					colunas.add(rs.getString(i));
				}
			}
			return String.join(" ", colunas);
		}
	}
}
