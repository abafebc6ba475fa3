/*
 * Serves the app's calls to look up products, validate waiters and tables, open and close a table,
 * launch items on an order, and print or display the partial bill and the kitchen ticket. Most
 * public methods take the database port, user and password and pass them on to the DAO classes.
 * The table's current order number, found through MesaDAO.buscar_nPedido_Situação_Mesa, ties
 * comandar, the print methods and parcial_na_tela to the pedidoproduto rows. The package-private
 * overloads use ConectaMySql's no-argument connection instead. Receipt text is built by string
 * concatenation, with padding chosen by value ranges, and is either sent to ImpressaoDAO or
 * returned.
 */
package br.com.dalvenex.webSevice.restaurante.servico;

import br.com.dalvenex.webService.restaurante.classes.Estoque_Movimento;
import br.com.dalvenex.webService.restaurante.classes.Garcom;
import br.com.dalvenex.webService.restaurante.classes.Impressao;
import br.com.dalvenex.webService.restaurante.classes.Mesa;
import br.com.dalvenex.webService.restaurante.classes.Pedido;
import br.com.dalvenex.webService.restaurante.classes.Pedido_Produto;
import br.com.dalvenex.webService.restaurante.classes.Produtos;
import br.com.dalvenex.webService.restaurante.classes_de_apoio.Estoque_MovimentoDAO;
import br.com.dalvenex.webService.restaurante.classes_de_apoio.GarcomDAO;
import br.com.dalvenex.webService.restaurante.classes_de_apoio.ImpressaoDAO;
import br.com.dalvenex.webService.restaurante.classes_de_apoio.MesaDAO;
import br.com.dalvenex.webService.restaurante.classes_de_apoio.PedidoDAO;
import br.com.dalvenex.webService.restaurante.classes_de_apoio.Pedido_ProdutoDAO;
import br.com.dalvenex.webService.restaurante.classes_de_apoio.ProdutosDAO;
import br.com.dalvenex.webService.restaurante.repositorio.ConectaMySql;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class ComandaDAO_2 {
	
	
	/**
	 * Prefix search on Descrição over the no-argument connection. Returns null if anything throws,
	 * otherwise a list that may be empty.
	 */
	public ArrayList<Produtos> buscarPorNomes(String texto){
	
		ArrayList<Produtos> lista = new ArrayList<Produtos>();
		
		try {
			Connection conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT Códproduto, Descrição, pAvista FROM produtos WHERE Descrição LIKE ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setString(1, texto+"%");
			ResultSet resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Produtos produtos = new Produtos();
				produtos.setCodproduto(resultSet.getInt("Códproduto"));
				produtos.setDescricao(resultSet.getString("Descrição"));
				produtos.setpAvista(String.valueOf(resultSet.getDouble("pAvista")));
				lista.add(produtos);
			}
			conn.close();
			
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return lista;
	}
	
	// Não público: o Axis2 publica e chama um só método de cada nome, e qual é varia entre execuções; o app chama o de quatro argumentos
	Produtos buscarProdutosPorCodigo(int codproduto){
	
		// Returned with no fields set when no row matches the code; null is returned only when an
		// exception is caught.
		Produtos produtos = new Produtos();
		
		try {
			Connection conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT Códproduto, Descrição, pAvista FROM produtos WHERE CódProduto = ?";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, codproduto);
			ResultSet resultSet = preparedStatement.executeQuery();
			if(!resultSet.next()){
				conn.close();
				return produtos;
			}			
            produtos.setCodproduto(resultSet.getInt("Códproduto"));
            produtos.setDescricao(resultSet.getString("Descrição"));
            produtos.setpAvista(String.valueOf(resultSet.getDouble("pAvista")));
			
			conn.close();
			
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return produtos;
	}
	
	// Não público, como buscarProdutosPorCodigo(int)
	boolean validaGarcom(int numeroRegistro) {
			
		// The statement is only prepared and bound, never executed, so true means the connection
		// opened and the prepare succeeded.
		try {
			Connection conn;
			conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT * FROM produtos WHERE CódProduto = ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, numeroRegistro);
			
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		
		return true;
	}
	
	// Não público, como buscarProdutosPorCodigo(int)
	boolean validaMesa(int numeroMesa) {
		
		// The number is bound against CódProduto on produtos and nothing runs, so only a
		// connection or prepare failure yields false.
		try {
			Connection conn;
			conn = ConectaMySql.obtemConexao();
			String queryBusca = "SELECT * FROM produtos WHERE CódProduto = ?;";
			PreparedStatement preparedStatement = conn.prepareStatement(queryBusca);
			preparedStatement.setInt(1, numeroMesa);
						
			conn.close();
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		
		return true;
	}

	// Método que busca pelo nome o produto no banco de dados
	public ArrayList<Produtos> buscarPorNome(String texto, String portaBD, String usuarioBD, String senhaBD) {
		// The empty list created here is replaced by the DAO's result, which is null when the
		// search throws.
		ArrayList<Produtos> lista = new ArrayList<Produtos>();
		ProdutosDAO produtosDAO = new ProdutosDAO();
		lista = produtosDAO.buscar_lista_por_Nome(texto, portaBD, usuarioBD, senhaBD);
		return lista;
	}

	// Método que busca Produtos por código
	public Produtos buscarProdutosPorCodigo(String referencia, String portaBD, String usuarioBD, String senhaBD) {
		// The result is whatever ProdutosDAO returns: null for an unknown or non-numeric reference
		// or an error, otherwise a product with code, reference, description and price.
		Produtos produtos = new Produtos();
		ProdutosDAO produtosDAO = new ProdutosDAO();
		produtos = produtosDAO.buscarProdutosPorCodigo(referencia, portaBD, usuarioBD, senhaBD);
		return produtos;
	}

	// Método que verifica se existe produto com o código informado
	public boolean localizarProdutosPorCodigo(String referencia, String portaBD, String usuarioBD, String senhaBD) {
		ProdutosDAO produtosDAO = new ProdutosDAO();
		// Both branches return the DAO's answer unchanged, so the caller gets exactly what
		// localizarProdutosPorCodigo reports.
		boolean retorno = produtosDAO.localizarProdutosPorCodigo(referencia, portaBD, usuarioBD, senhaBD);
		if (retorno) {
			return retorno;
		} else {
			return false;
		}
	}

	// Método que valida o numero do registro do garçom e retorna TRUE caso o
	// garçom seja válido e FALSE caso contrario
	public boolean validaGarcom(int numeroRegistro, String portaBD, String usuarioBD, String senhaBD) {
		GarcomDAO dao = new GarcomDAO();
		// The answer comes entirely from GarcomDAO.validaGarcom with the same credentials.
		boolean resposta = dao.validaGarcom(numeroRegistro, portaBD, usuarioBD, senhaBD);
		return resposta;
	}

	// Método que valida o número da mesa
	public int validaMesa(int numeroMesa, String portaBD, String usuarioBD, String senhaBD) {
		MesaDAO dao = new MesaDAO();
		// The int from MesaDAO.validaMesa is returned unchanged; its meaning is decided there.
		int retorno = dao.validaMesa(numeroMesa, portaBD, usuarioBD, senhaBD);
		return retorno;
	}

	//Método para Abrir Mesa buscando a movimentação e abrindo o pedido
	public boolean abrirMesa(int numeroMesa, int qtdPessoas, int codigoGarcom, String portaBD, String usuarioBD, String senhaBD) {
		Estoque_Movimento estoqueMovimento = new Estoque_Movimento();
		Estoque_MovimentoDAO estoqueMovimentoDAO = new Estoque_MovimentoDAO();
		PedidoDAO pedido = new PedidoDAO();
		// The Estoque_Movimento is fetched first because abrir_Pedido receives it, together with
		// the table, head count and waiter code.
		estoqueMovimento = estoqueMovimentoDAO.buscar_nMovimentacao_dataMovimentacao(portaBD, usuarioBD, senhaBD);
		boolean retorno = pedido.abrir_Pedido(numeroMesa, qtdPessoas, codigoGarcom, estoqueMovimento, portaBD, usuarioBD, senhaBD);
		if (retorno) {
			return retorno;
		} else {
			return false;
		}
	}

	// Método para Fechar a mesa. Operaçao TRUE para sucess FALSE para quando não pode fazer operação no BD
	public boolean fecharMesa(int numeroMesa, String portaBD, String usuarioBD, String senhaBD) {
		boolean retorno = false;
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);

			// Closing only sets St to 0 on the table's mesa row. The update count is not checked,
			// so a table number matching no row still returns true.
			String queryAtualizar = "UPDATE mesa SET St = 0 WHERE nMesa = ?";
			PreparedStatement preparedStatement = conn.prepareStatement(queryAtualizar);
			preparedStatement.setInt(1, numeroMesa);
			preparedStatement.executeUpdate();
			conn.close();
			retorno = true;
			return true;
		} catch (Exception e) {
			// Errors are printed, not thrown, and retorno stays false, so the caller sees false.
			System.out.print(e.toString());
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return retorno;
	}

	// Método de lançamento de pedidos na mesa, retorna true para sucesso
	public boolean comandar(int numeroMesa, int referencia, int codProduto, String quantidade, String observacao, String portaBD, String usuarioBD, String senhaBD) {
		System.out.println("\n\nNumero da messa: " + numeroMesa + ", Codigo do produto: "+ codProduto + ", Referencia do Produto: " + referencia + "\n\n");
		// The lookups run in order: the table's order, the product by reference, then the stock
		// movement, and all three feed inserir_na_tabela. codProduto from the caller is only
		// logged; the stored product code comes from the reference lookup.
		boolean retorno = false;
		Mesa mesa = new Mesa();
		MesaDAO mesaDAO = new MesaDAO();
		Produtos produtos = new Produtos();
		ProdutosDAO produtosDAO = new ProdutosDAO();
		Estoque_Movimento estoqueMovimento = new Estoque_Movimento();
		Estoque_MovimentoDAO estoque_MovimentoDAO = new Estoque_MovimentoDAO();
		Pedido_ProdutoDAO pedido_ProdutoDAO = new Pedido_ProdutoDAO();
		Connection conn = null;
		try {
			// This connection is not handed to any DAO; each DAO call receives the credentials
			// instead.
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			// Procurando numero do Pedido na mesa
			mesa = mesaDAO.buscar_nPedido_Situação_Mesa(numeroMesa, portaBD, usuarioBD, senhaBD);
			produtos = produtosDAO.buscar_informacoes_produto(referencia, portaBD, usuarioBD, senhaBD);
			estoqueMovimento = estoque_MovimentoDAO.buscar_nMovimentacao_dataMovimentacao(portaBD, usuarioBD, senhaBD);

			System.out.println("Codigo do produto recebido: "+ codProduto+ ", Codigo do produto chamado: "+ produtos.getCodproduto());

			// References up to 9 are stored with a leading zero, e.g. 7 becomes "07" while 15
			// stays "15".
			if (referencia<= 9) {
				pedido_ProdutoDAO.inserir_na_tabela("0" + String.valueOf(referencia), quantidade, observacao, mesa,
													estoqueMovimento, produtos, portaBD, usuarioBD, senhaBD);
			} else {
				pedido_ProdutoDAO.inserir_na_tabela(String.valueOf(referencia), quantidade, observacao, mesa,
													estoqueMovimento, produtos, portaBD, usuarioBD, senhaBD);

			}
		} catch (Exception e) {
			// A RuntimeException from inserir_na_tabela lands here, so any insert failure makes
			// comandar return false.
			e.printStackTrace();
			return retorno;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	// Método de impressão parcial
	public boolean imprimirParcial(int numeroMesa, String impressora_balcao, String portaBD, String usuarioBD, String senhaBD, String nomeRestaurante) {
		// Produces the counter bill for impressora_balcao. It lists each item of the current order
		// as quantity × price, then the products sum, an optional 10% service, the total with
		// service, and the average per person.
		Mesa mesa = new Mesa();
		MesaDAO mesaDAO = new MesaDAO();
		ArrayList<Pedido_Produto> lista = new ArrayList<Pedido_Produto>();
		Garcom garcom = new Garcom();
		GarcomDAO garcomDAO = new GarcomDAO();
		Pedido pedido = new Pedido();
		PedidoDAO pedidoDAO = new PedidoDAO();
		ImpressaoDAO impressaoDAO = new ImpressaoDAO();
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);
			mesa = mesaDAO.buscar_nPedido_Situação_Mesa(numeroMesa, portaBD, usuarioBD, senhaBD);
			// Only a table whose situation is 1 gets a bill; any other situation returns false
			// before anything is queried or printed.
			if (mesa.getSituacao() != 1) {
				return false;
			} else {
				// The head count comes from the pedido found by table number and is the divisor
				// for the average consumption.
				pedido = pedidoDAO.buscar_quantidade_de_pessoas(numeroMesa, portaBD, usuarioBD, senhaBD);
				// The waiter is looked up by the order number, not by the table number.
				garcom = garcomDAO.buscar_nome_Garcom(mesa.getNumeroPedido(), portaBD, usuarioBD, senhaBD);

				// Pegando lista de produtos para impressao atravez do numero do
				// pedido

				String queryBusca_ListaPedido = "SELECT empresa.Fantasia, pedido.Hora, pedidoproduto.Códproduto, produtos.Referencia, pedidoproduto.Descrição, pedidoproduto.Quantidade, pedidoproduto.Comanda, produtos.pAvista FROM empresa, pedido, pedidoproduto, produtos  where pedidoproduto.Códproduto = produtos.Códproduto and pedidoproduto.npedido = ? and pedido.npedido = ?;";
				// The same order number is bound to both placeholders. Each result row pairs one
				// item with empresa.Fantasia and pedido.Hora, and the loop keeps the last row's
				// values.
				PreparedStatement psBusca_ListaPedido = conn.prepareStatement(queryBusca_ListaPedido);
				psBusca_ListaPedido.setDouble(1, mesa.getNumeroPedido());
				psBusca_ListaPedido.setDouble(2, mesa.getNumeroPedido());

				ResultSet rsLista_de_Pedidos_para_impressao = psBusca_ListaPedido.executeQuery();

				System.out.println("Select Produdo = " + rsLista_de_Pedidos_para_impressao.getStatement().toString());

				// The restaurant name in the header comes from the query, so it stays unset when
				// the order has no items.
				Impressao impressao = new Impressao();

				while (rsLista_de_Pedidos_para_impressao.next()) {
					Pedido_Produto pedidoProduto = new Pedido_Produto();
					impressao.setNome_restaurante(rsLista_de_Pedidos_para_impressao.getString("Fantasia"));
					pedido.setHora(rsLista_de_Pedidos_para_impressao.getString("Hora"));
					pedidoProduto.setCodProduto(rsLista_de_Pedidos_para_impressao.getInt("Códproduto"));
					pedidoProduto.setDescricao(rsLista_de_Pedidos_para_impressao.getString("Descrição"));
					pedidoProduto.setQuantidade(rsLista_de_Pedidos_para_impressao.getDouble("Quantidade"));
					pedidoProduto.setComanda(rsLista_de_Pedidos_para_impressao.getString("Comanda"));
					pedidoProduto.setpAvista(rsLista_de_Pedidos_para_impressao.getString("pAvista"));
					pedidoProduto.setReferencia(rsLista_de_Pedidos_para_impressao.getString("Produtos.Referencia"));
					lista.add(pedidoProduto);
				}

				// Pegando as informações principais para formar o cupom
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				// Date and time come from the server clock when the bill is built, formatted as
				// dd/MM/yyyy and HH:mm:ss.
				Date dataSistema = new Date(System.currentTimeMillis());
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
				String dataString = sdf2.format(dataSistema);
				String horaString = sdf.format(dataSistema);

				// #,###.00 always shows two decimals but drops the integer zero. For example, 0.5
				// formats as .50 with the default locale's separator, which is why values below 1
				// get a literal 0 in front.
				DecimalFormat formatacaoDecimal = new DecimalFormat("#,###.00");

				int tamanhoDescricao = 0;
				double valorParcial = 0;
				String textoimp = "                      " + impressao.getNome_restaurante() + "\n" + "           "
						+ dataString + "  -  " + horaString + " \n"
						+ " ______________________________________________ \n" + "               CONFERENCIA DE ITENS"
						+ "\n                   GARCON : " + garcom.getNome() + "\n                     MESA : "
						+ numeroMesa + "\n                    PEDIDO: " + mesa.getNumeroPedido()
						+ " \n ______________________________________________ " + "\n\nCod     "
						+ "Descricao                          " + "Total\n";

				// The spacing after the code depends on pedidoproduto.Códproduto, not on the
				// printed reference. Codes up to 9 print the reference with a 0 in front and six
				// spaces, codes above 99 with five spaces, and the rest with six.
				for (Pedido_Produto pedido_Produto : lista) {
					if (pedido_Produto.getCodProduto() <= 9) {
						textoimp += "0" + pedido_Produto.getReferencia() + "      ";
					} else if (pedido_Produto.getCodProduto() > 99) {
						textoimp += pedido_Produto.getReferencia() + "     ";
					} else {
						textoimp += pedido_Produto.getReferencia() + "      ";
					}
					tamanhoDescricao = pedido_Produto.getDescricao().length();

					textoimp += pedido_Produto.getDescricao();

					// Pads descriptions shorter than 28 characters out to 28, e.g. 20 characters
					// get 8 spaces; longer descriptions get none.
					for (int i = 0; i < 28 - tamanhoDescricao; i++) {
						textoimp += " ";
					}
					// The price band picks the spacing and, below 1, adds a literal 0 before both
					// the unit price and the line total. For example, quantity 2 at 0.40 prints
					// 0.40 and 0.80.
					if (Double.valueOf(pedido_Produto.getpAvista()) < 1) {

						textoimp += "\n        " + pedido_Produto.getQuantidade() + "       X        0"
								+ formatacaoDecimal.format(Double.valueOf(pedido_Produto.getpAvista())) + "      =     0"
								+ formatacaoDecimal.format(
										(pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista())))
								+ "\n";
					} else if (Double.valueOf(pedido_Produto.getpAvista()) < 10) {

						textoimp += "\n        " + pedido_Produto.getQuantidade() + "       X        "
								+ formatacaoDecimal.format(Double.valueOf(pedido_Produto.getpAvista())) + "      =     "
								+ formatacaoDecimal.format(
										(pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista())))
								+ "\n";
					} else {

						textoimp += "\n        " + pedido_Produto.getQuantidade() + "       X       "
								+ formatacaoDecimal.format(Double.valueOf(pedido_Produto.getpAvista())) + "      =    "
								+ formatacaoDecimal.format(
										(pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista())))
								+ "\n";
					}
					// valorParcial adds up quantity × price over all items, e.g. 2 × 12.50 plus 1
					// × 8.00 gives 33.00.
					valorParcial += (pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista()));
				}

				// The four bands differ only in padding and in the leading 0 below 1. For example,
				// with 33.00 and 3 people, the 10-to-100 band prints products 33.00, service 3.30,
				// total 36.30 and average 12.10.
				if (valorParcial < 1) {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                                  0"
							+ formatacaoDecimal.format(valorParcial) + "\n"
							+ "Servico (Opcional):                        0"
							+ formatacaoDecimal.format((valorParcial / 10)) + "\n"
							+ "Total:                                     0"
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "  PERMANENCIA: " + "\n"
							+ " Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: 0"
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					// Printing happens inside try, so if ImpressaoDAO.imprimirParcial throws, the
					// catch below turns it into false.
					impressaoDAO.imprimirParcial(textoimp, impressora_balcao);

					return true;
				} else if (valorParcial >= 1 && valorParcial < 10) {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                                  " + formatacaoDecimal.format(valorParcial)
							+ "\n" + "Servico (Opcional):                         "
							+ formatacaoDecimal.format((valorParcial / 10)) + "\n"
							+ "Total:                                     "
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "  PERMANENCIA: " + "\n"
							+ " Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: "
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					impressaoDAO.imprimirParcial(textoimp, impressora_balcao);

					return true;
				} else if (valorParcial >= 10 && valorParcial < 100) {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                                 " + formatacaoDecimal.format(valorParcial)
							+ "\n" + "Servico (Opcional):                        "
							+ formatacaoDecimal.format((valorParcial / 10)) + "\n"
							+ "Total:                                    "
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "  PERMANENCIA: " + "\n"
							+ " Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: "
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					impressaoDAO.imprimirParcial(textoimp, impressora_balcao);

					return true;
				} else {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                                 " + formatacaoDecimal.format(valorParcial)
							+ "\n" + "Servico (Opcional):                       "
							+ formatacaoDecimal.format((valorParcial / 10)) + "\n"
							+ "Total:                                    "
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "  PERMANENCIA: " + "\n"
							+ " Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: "
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					impressaoDAO.imprimirParcial(textoimp, impressora_balcao);

					return true;
				}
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
		// Reached only after an exception, since each band returns true inside the try.
		return false;
	}

	// Método de impressão de comanda
	public boolean imprimirComanda(int numeroMesa, String impressora_cosinha, String portaBD, String usuarioBD, String senhaBD, String nomeRestaurante) {
		// Builds the kitchen ticket for impressora_cosinha. Unlike imprimirParcial, it does not
		// check the table's situation, and it joins items to produtos by reference rather than by
		// product code.
		System.out.println("ENTROU em Imprimir Comanda");
		Mesa mesa = new Mesa();
		MesaDAO mesaDAO = new MesaDAO();
		ArrayList<Pedido_Produto> lista = new ArrayList<Pedido_Produto>();
		Garcom garcom = new Garcom();
		GarcomDAO garcomDAO = new GarcomDAO();
		Pedido pedido = new Pedido();
		PedidoDAO pedidoDAO = new PedidoDAO();
		ImpressaoDAO impressaoDAO = new ImpressaoDAO();
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);

			// The order number found here drives the item query, the waiter lookup, and the call
			// that sends the ticket.
			mesa = mesaDAO.buscar_nPedido_Situação_Mesa(numeroMesa, portaBD, usuarioBD, senhaBD);

			pedido = pedidoDAO.buscar_quantidade_de_pessoas(numeroMesa, portaBD, usuarioBD, senhaBD);
			garcom = garcomDAO.buscar_nome_Garcom(mesa.getNumeroPedido(), portaBD, usuarioBD, senhaBD);

			// Pegando lista de produtos para comanda atravez do numero do pedido
			String queryBusca_ListaPedido = "SELECT pedidoproduto.Códproduto,pedidoproduto.Referencia_Produto, pedidoproduto.Descrição, pedidoproduto.Quantidade, pedidoproduto.Comanda, produtos.pAvista, pedidoproduto.obs FROM pedidoproduto, produtos  where pedidoproduto.Referencia_Produto = produtos.Referencia and pedidoproduto.npedido = ? and pedidoproduto.situacaoPedido = 0;";
			// situacaoPedido = 0 keeps the rows that the column comment written by tabela marks as
			// not printed; the order number is also passed to ImpressaoDAO.imprimirComanda with
			// the text.
			PreparedStatement psBusca_ListaPedido = conn.prepareStatement(queryBusca_ListaPedido);
			psBusca_ListaPedido.setDouble(1, mesa.getNumeroPedido());

			ResultSet rsListaPedidos = psBusca_ListaPedido.executeQuery();
			System.out.println("Select Produdo = " + rsListaPedidos.getStatement().toString());

			while (rsListaPedidos.next()) {
				Pedido_Produto pedidoProduto = new Pedido_Produto();
				pedidoProduto.setCodProduto(rsListaPedidos.getInt("Códproduto"));
				pedidoProduto.setDescricao(rsListaPedidos.getString("Descrição"));
				pedidoProduto.setQuantidade(rsListaPedidos.getDouble("Quantidade"));
				pedidoProduto.setComanda(rsListaPedidos.getString("Comanda"));
				pedidoProduto.setpAvista(rsListaPedidos.getString("pAvista"));
				pedidoProduto.setObs(rsListaPedidos.getString("obs"));
				pedidoProduto.setReferencia(rsListaPedidos.getString("Referencia_Produto"));

				lista.add(pedidoProduto);
			}

			// Pegando as informações principais para formar o cupom
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			Date dataSistema = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
			String dataString = sdf2.format(dataSistema);
			String horaString = sdf.format(dataSistema);

			int tamanhoDescricao = 0;
			// item numbers the ticket lines and item2 numbers the notes. item2 advances for every
			// item, even one without a note, so notes on items 1 and 3 print as 1. and 3.
			int item = 1;
			int item2 = 1;
			String textoimp = "\n ______________________________________________ \n\n"
					+ "                 MESA : " + numeroMesa + "\n" + "               "
					+ "GARCON : " + garcom.getNome() + "\n" + "           " + dataString + "  -  " + horaString
					+ "\n\nItem   " + "Cod   " + "Descricao                      " + "Qtd    " + "\n";

			for (Pedido_Produto pedido_Produto : lista) {
				System.out.println("lista  " + pedido_Produto.getReferencia());
                // numero do Item
				if (item < 10) {
					textoimp += " " + item + "  ";
					textoimp += "   ";
				} else {
					textoimp += " " + item + " ";
					textoimp += "   ";
				}

				// codigo, com espaços de acordo com o numero do codigo
				if (Integer.valueOf(pedido_Produto.getReferencia()) <= 9) {
					textoimp += pedido_Produto.getReferencia() + "    ";
				} else if (Integer.valueOf(pedido_Produto.getReferencia()) > 9 && Integer.valueOf(pedido_Produto.getReferencia()) <= 99) {
					textoimp += pedido_Produto.getReferencia() + "    ";
				} else {
					textoimp += pedido_Produto.getReferencia() + "   ";
				}
				tamanhoDescricao = pedido_Produto.getDescricao().length();

				// descrição
				textoimp += pedido_Produto.getDescricao();

				// Same 28-character padding as the bill: a 10-character description gets 18
				// spaces.
				for (int i = 0; i < 28 - tamanhoDescricao; i++) {
					textoimp += " ";
				}
				item++;
				// Quantidade
				textoimp += "   " + pedido_Produto.getQuantidade() + "\n";
			}
			textoimp += "\n################################################\n" + "OBSERVAÇÕES:\n\n";
			// Observações
			for (Pedido_Produto Observacoes : lista) {
				// Notes of two characters or fewer are left out, e.g. "ok" is dropped while "sem
				// gelo" prints; a null obs throws and the method returns false.
				if (Observacoes.getObs().length() > 2) {
					textoimp += " " + item2 + ". " + Observacoes.getObs() + "\n";
					item2++;
				} else {
					item2++;
				}
			}
			textoimp += "\n################################################\n" + "\n______________________________________________ \n"
					+ "\n\n\n\n\n ";
		    // The ticket is sent only after the whole text is built, so an exception in any
		    // earlier step prints nothing.
		    impressaoDAO.imprimirComanda(textoimp, mesa.getNumeroPedido(), impressora_cosinha, portaBD, usuarioBD, senhaBD);
		    return true;
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Returns true without touching the database or a printer.
	 */
	public boolean check_in() {
		return true;
	}

	/**
	 * Runs three schema changes on restaurante.pedidoproduto in order. It documents situacaoPedido
	 * as 0 for not printed and 1 for printed, with default 0; adds Referencia_Produto after obs;
	 * then gives that column a default of 0. If the column already exists, the ADD COLUMN
	 * statement throws, the third statement is skipped, and the error is only printed.
	 */
	public void tabela(String portaBD, String usuarioBD, String senhaBD) {
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);

			String queryAdicionando_Comentario = "ALTER TABLE `restaurante`.`pedidoproduto` MODIFY COLUMN `situacaoPedido` INTEGER NOT NULL DEFAULT 0 COMMENT '0 = nao impresso, 1 = Impresso';";
			PreparedStatement psAdicionando_Comentario = conn.prepareStatement(queryAdicionando_Comentario);
			psAdicionando_Comentario.execute();

			String queryCriar_Coluna_Referencia_Produto = "ALTER TABLE `restaurante`.`pedidoproduto` ADD COLUMN `Referencia_Produto` VARCHAR(45) NOT NULL AFTER `obs`;";
			PreparedStatement psCriar_Coluna_Referencia_Produto = conn.prepareStatement(queryCriar_Coluna_Referencia_Produto);
			psCriar_Coluna_Referencia_Produto.execute();

			String queryAdicionando_valorDefalt = "ALTER TABLE `restaurante`.`pedidoproduto` MODIFY COLUMN `Referencia_Produto` VARCHAR(45) NOT NULL DEFAULT 0;";
			PreparedStatement psAdicionando_valorDefalt = conn.prepareStatement(queryAdicionando_valorDefalt);
			psAdicionando_valorDefalt.execute();
			conn.close();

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

	public ArrayList<String>  impressoras() {

		try {
			ArrayList<String> lista  = new ArrayList<>();
			// Passing null for both flavor and attributes asks for every print service the JVM can
			// see, with no filtering.
			PrintService listaImpressora[] = PrintServiceLookup.lookupPrintServices(null, null);

			for (PrintService printService : listaImpressora) {
				lista.add( printService.getName());
			}
			return lista;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

        /**
         * Delegates to Pedido_ProdutoDAO.pedidos_feitos, whose items carry only description and
         * quantity; null means an error at either level.
         */
        public ArrayList<Pedido_Produto> pedidos_feitos(int numeroMesa, String portaBD, String usuarioBD, String senhaBD) {
		try {
			ArrayList<Pedido_Produto> lista_pedidos_feito = new ArrayList<Pedido_Produto>();
			Pedido_ProdutoDAO pedido_produtoDAO = new Pedido_ProdutoDAO();
			lista_pedidos_feito = pedido_produtoDAO.pedidos_feitos(numeroMesa, portaBD, usuarioBD, senhaBD);
			return lista_pedidos_feito;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the same kind of bill as imprimirParcial, with wider spacing, and returns the text
	 * instead of printing it. Null means the table's situation is not 1 or an exception occurred.
	 */
	public String parcial_na_tela(int numeroMesa, String portaBD, String usuarioBD, String senhaBD, String nomeRestaurante) {
		Mesa mesa = new Mesa();
		MesaDAO mesaDAO = new MesaDAO();
		ArrayList<Pedido_Produto> lista = new ArrayList<Pedido_Produto>();
		Garcom garcom = new Garcom();
		GarcomDAO garcomDAO = new GarcomDAO();
		Pedido pedido = new Pedido();
		PedidoDAO pedidoDAO = new PedidoDAO();
		Connection conn = null;
		try {
			conn = ConectaMySql.obtemConexao(portaBD, usuarioBD, senhaBD);

			mesa = mesaDAO.buscar_nPedido_Situação_Mesa(numeroMesa, portaBD, usuarioBD, senhaBD);

			System.out.println(mesa.getSituacao());

			// A table not in situation 1 has no bill to show, so the caller gets null.
			if (mesa.getSituacao() != 1) {
				return null;
			} else {
				pedido = pedidoDAO.buscar_quantidade_de_pessoas(numeroMesa, portaBD, usuarioBD, senhaBD);
				garcom = garcomDAO.buscar_nome_Garcom(mesa.getNumeroPedido(), portaBD, usuarioBD, senhaBD);

				// Pegando lista de produtos para impressao atravez do numero do
				// pedido

				String queryBusca_ListaPedido = "SELECT empresa.Fantasia, pedido.Hora, pedidoproduto.Códproduto, produtos.Referencia, pedidoproduto.Descrição, pedidoproduto.Quantidade, pedidoproduto.Comanda, produtos.pAvista FROM empresa, pedido, pedidoproduto, produtos where pedidoproduto.Códproduto = produtos.Códproduto and pedidoproduto.npedido = ? and pedido.npedido = ?;";
				PreparedStatement psBusca_ListaPedido = conn.prepareStatement(queryBusca_ListaPedido);
				psBusca_ListaPedido.setDouble(1, mesa.getNumeroPedido());
				psBusca_ListaPedido.setDouble(2,  mesa.getNumeroPedido());

				ResultSet rsLista_de_Pedidos_para_impressao = psBusca_ListaPedido.executeQuery();
				System.out.println("Select Produdo = " + rsLista_de_Pedidos_para_impressao.getStatement().toString());

				// As in the printed bill, the restaurant name is taken from the last result row
				// and stays unset for an order with no items.
				Impressao impressao = new Impressao();

				while (rsLista_de_Pedidos_para_impressao.next()) {
					Pedido_Produto pedidoProduto = new Pedido_Produto();
					impressao.setNome_restaurante(rsLista_de_Pedidos_para_impressao.getString("Fantasia"));
					pedido.setHora(rsLista_de_Pedidos_para_impressao.getString("Hora"));
					pedidoProduto.setCodProduto(rsLista_de_Pedidos_para_impressao.getInt("Códproduto"));
					pedidoProduto.setDescricao(rsLista_de_Pedidos_para_impressao.getString("Descrição"));
					pedidoProduto.setQuantidade(rsLista_de_Pedidos_para_impressao.getDouble("Quantidade"));
					pedidoProduto.setComanda(rsLista_de_Pedidos_para_impressao.getString("Comanda"));
					pedidoProduto.setpAvista(rsLista_de_Pedidos_para_impressao.getString("pAvista"));
					pedidoProduto.setReferencia(rsLista_de_Pedidos_para_impressao.getString("Produtos.Referencia"));
					lista.add(pedidoProduto);
				}

				// Pegando as informações principais para formar o cupom
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				Date dataSistema = new Date(System.currentTimeMillis());
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
				String dataString = sdf2.format(dataSistema);
				String horaString = sdf.format(dataSistema);

				DecimalFormat formatacaoDecimal = new DecimalFormat("#,###.00");

				int tamanhoDescricao = 0;
				double valorParcial = 0;
				// The header has the same fields as the printed bill, spaced for a wider screen.
				String textoimp = "                                      " + impressao.getNome_restaurante() + "\n" + "                     "
						+ dataString + "  -  " + horaString + " \n"
						+ " ______________________________________________ \n" + "                 CONFERENCIA DE ITENS"
						+ "\n                       GARCON : " + garcom.getNome() + "\n                            MESA : "
						+ numeroMesa + "\n                          PEDIDO: " + mesa.getNumeroPedido()
						+ " \n ______________________________________________ " + "\n\nCod         "
						+ "Descricao                                     " + "Total\n";

				// Here codes up to 9 get no leading 0, and only codes above 99 get one space less
				// after the reference.
				for (Pedido_Produto pedido_Produto : lista) {
					if (pedido_Produto.getCodProduto() <= 9) {
						textoimp += pedido_Produto.getReferencia() + "            ";
					} else if (pedido_Produto.getCodProduto() > 99) {
						textoimp += pedido_Produto.getReferencia() + "           ";
					} else {
						textoimp += pedido_Produto.getReferencia() + "            ";
					}
					tamanhoDescricao = pedido_Produto.getDescricao().length();

					textoimp += pedido_Produto.getDescricao();

					for (int i = 0; i < 28 - tamanhoDescricao; i++) {
						textoimp += " ";
					}
					// Four price bands instead of three: prices of 100 and above get their own
					// narrower gap before the price.
					if (Double.valueOf(pedido_Produto.getpAvista()) < 1) {
						textoimp += "\n                " + pedido_Produto.getQuantidade()
								+ "             X           0"
								+ formatacaoDecimal.format(Double.valueOf(pedido_Produto.getpAvista()))
								+ "        =         0"
								+ formatacaoDecimal.format(
										(pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista())))
								+ "\n";
					} else if (Double.valueOf(pedido_Produto.getpAvista()) < 10) {
						textoimp += "\n                " + pedido_Produto.getQuantidade()
								+ "             X           "
								+ formatacaoDecimal.format(Double.valueOf(pedido_Produto.getpAvista()))
								+ "        =         "
								+ formatacaoDecimal.format(
										(pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista())))
								+ "\n";
					} else if (Double.valueOf(pedido_Produto.getpAvista()) < 100) {
						textoimp += "\n                " + pedido_Produto.getQuantidade()
								+ "             X          "
								+ formatacaoDecimal.format(Double.valueOf(pedido_Produto.getpAvista()))
								+ "        =        "
								+ formatacaoDecimal.format(
										(pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista())))
								+ "\n";
					} else {
						textoimp += "\n                " + pedido_Produto.getQuantidade()
								+ "             X       "
								+ formatacaoDecimal.format(Double.valueOf(pedido_Produto.getpAvista()))
								+ "        =    "
								+ formatacaoDecimal.format(
										(pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista())))
								+ "\n";
					}
					// The running sum is the same quantity × price total used in the printed bill.
					valorParcial += (pedido_Produto.getQuantidade() * Double.valueOf(pedido_Produto.getpAvista()));
				}

				// The totals follow the printed bill: products, 10% service, total and average per
				// person. For example, 150.00 for 2 people gives service 15.00, total 165.00 and
				// average 82.50.
				if (valorParcial < 1) {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                            0" + formatacaoDecimal.format(valorParcial) + "\n"
							+ "Servico (Opcional):                  0"
							+ formatacaoDecimal.format((valorParcial / 10)) + "\n"
							+ "Total:                               0"
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "     PERMANENCIA: " + "\n"
							+ "         Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: 0"
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					return textoimp;

				} else if (valorParcial >= 1 && valorParcial < 10) {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                            " + formatacaoDecimal.format(valorParcial) + "\n"
							+ "Servico (Opcional):                   " + formatacaoDecimal.format((valorParcial / 10))
							+ "\n" + "Total:                               "
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "     PERMANENCIA: " + "\n"
							+ "         Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: "
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					return textoimp;
				} else if (valorParcial >= 10 && valorParcial < 100) {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                                                         "
							+ formatacaoDecimal.format(valorParcial) + "\n"
							+ "Servico (Opcional):                                          "
							+ formatacaoDecimal.format((valorParcial / 10)) + "\n"
							+ "Total:                                                                "
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "     PERMANENCIA: " + "\n"
							+ "         Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: "
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					return textoimp;
				} else {
					textoimp += "\n______________________________________________ \n"
							+ "Produtos:                                                     "
							+ formatacaoDecimal.format(valorParcial) + "\n"
							+ "Servico (Opcional):                                      "
							+ formatacaoDecimal.format((valorParcial / 10)) + "\n"
							+ "Total:                                                            "
							+ formatacaoDecimal.format((valorParcial + (valorParcial / 10)))
							+ "\n______________________________________________ \n" + "     PERMANENCIA: " + "\n"
							+ "         Qtd. Pessoas: " + pedido.getQtdPessoas() + "\n" + "MEDIA CONSUMO: "
							+ formatacaoDecimal
									.format(((valorParcial + (valorParcial / 10)) / pedido.getQtdPessoas()))
							+ "\n\n" + "______________________________________________ \n"
							+ "          AGRADECEMOS A PREFERENCIA\n" + "\n\n\n\n\n\n\n";

					return textoimp;
				}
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
		// Reached only after an exception; the situation check returns null earlier, and every
		// band returns the text.
		return null;
	}
}
