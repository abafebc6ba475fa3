/*
 * Starts an Axis2 SimpleHTTPServer from the service repository in src/main/repositorio and calls
 * ComandaDAO_2 operations with hand-built SOAP 1.1 envelopes sent by Java's HttpClient. Each call
 * posts to /axis2/services/ComandaDAO_2 and names the operation both as the body element and in
 * SOAPAction. The raw XML response is checked by substring. Database operations receive the test
 * connection values inside each request, and the rows they read are written in-process beforehand.
 */
package br.com.dalvenex.webSevice.restaurante.servico;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.transport.http.SimpleHTTPServer;
import org.junit.jupiter.api.Test;

// O Axis2 com o services.xml do projeto, chamado por SOAP como o app do garçom
class ServicosSoapTest {

	/**
	 * Set inside the test before any call, and chamar builds its URL from it.
	 */
	int porta;
	/**
	 * Each connection value becomes its own XML element; the empty password gives an empty
	 * element.
	 */
	String banco = "<ns:portaBD>" + BancoDeTeste.PORTA + "</ns:portaBD><ns:usuarioBD>" + BancoDeTeste.USUARIO + "</ns:usuarioBD><ns:senhaBD>" + BancoDeTeste.SENHA + "</ns:senhaBD>";

	String chamar(String operacao, String parametros) throws Exception {
		// Parameter elements sit in the same ns namespace as the operation element.
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://servico.restaurante.webSevice.dalvenex.com.br\">"
				+ "<soapenv:Body><ns:" + operacao + ">" + parametros + "</ns:" + operacao + "></soapenv:Body></soapenv:Envelope>";
		HttpRequest pedido = HttpRequest.newBuilder(URI.create("http://localhost:" + porta + "/axis2/services/ComandaDAO_2"))
				.header("Content-Type", "text/xml; charset=UTF-8").header("SOAPAction", "urn:" + operacao)
				.POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
		// The body is returned whatever the HTTP status, so a SOAP fault shows up as a failed
		// contains check, with the body as the message.
		return HttpClient.newHttpClient().send(pedido, HttpResponse.BodyHandlers.ofString()).body();
	}

	@Test
	void publicaComandaDAO_2ComValidaGarcomDeQuatroArgumentosEBeans() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed right away so the server
		// can bind that port.
		try (ServerSocket livre = new ServerSocket(0)) {
			porta = livre.getLocalPort();
		}
		// The repository path is relative, so the test must run from the project root.
		SimpleHTTPServer servidor = new SimpleHTTPServer(ConfigurationContextFactory.createConfigurationContextFromFileSystem("src/main/repositorio", null), porta);
		servidor.start();
		try {
			// check_in takes no parameters, so the body holds only the empty operation element.
			assertTrue(chamar("check_in", "").contains("<ns:return>true</ns:return>"));
			String resposta = chamar("validaGarcom", "<ns:numeroRegistro>99</ns:numeroRegistro>" + banco);
			assertTrue(resposta.contains("<ns:return>false</ns:return>"), resposta);

			// os itens da mesa voltam como beans Pedido_Produto
			BancoDeTeste.preparar();
			// Written in-process through ComandaDAO_2 into the same database the server reads, so
			// the SOAP listing below sees the juice line.
			new ComandaDAO_2().abrirMesa(3, 2, 10, BancoDeTeste.PORTA, BancoDeTeste.USUARIO, BancoDeTeste.SENHA);
			new ComandaDAO_2().comandar(3, 5, 101, "2", "", BancoDeTeste.PORTA, BancoDeTeste.USUARIO, BancoDeTeste.SENHA);
			resposta = chamar("pedidos_feitos", "<ns:numeroMesa>3</ns:numeroMesa>" + banco);
			// The match skips the namespace prefix, so any prefix is accepted; the quantity
			// arrives as the double 2.0.
			assertTrue(resposta.contains("descricao>Suco de Laranja</") && resposta.contains("quantidade>2.0</"), resposta);
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			servidor.stop();
		}
	}
}
