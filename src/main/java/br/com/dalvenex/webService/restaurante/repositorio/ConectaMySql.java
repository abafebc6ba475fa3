package br.com.dalvenex.webService.restaurante.repositorio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConectaMySql {

	// Conexão com o banco restaurante no servidor MySQL/MariaDB desta máquina
	public static Connection obtemConexao(String portaBD, String usuarioBD, String senhaBD) throws SQLException {
		// The port is pasted in as text, so "3306" gives localhost:3306 and the database
		// restaurante.
		return DriverManager.getConnection("jdbc:mysql://localhost:" + portaBD + "/restaurante", usuarioBD, senhaBD);
	}

	// Conexão padrão: porta 3306, usuário root sem senha
	public static Connection obtemConexao() throws SQLException {
		return obtemConexao("3306", "root", "");
	}
}
