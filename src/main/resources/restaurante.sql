-- Estrutura do banco restaurante (MariaDB/MySQL). Os dados (empresa, mesas, garçons, produtos, movimento de estoque aberto) são do restaurante.
CREATE DATABASE IF NOT EXISTS restaurante DEFAULT CHARACTER SET utf8mb4;
USE restaurante;

CREATE TABLE empresa (
	Fantasia VARCHAR(100) NOT NULL
);

CREATE TABLE garcom (
	CodGarcom INT NOT NULL PRIMARY KEY,
	Nome VARCHAR(60) NOT NULL
);

CREATE TABLE produtos (
	Códproduto INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Referencia VARCHAR(45) NOT NULL,
	Descrição VARCHAR(100) NOT NULL,
	pAvista DECIMAL(10,2) NOT NULL DEFAULT 0,
	Unidade VARCHAR(10),
	Aliquota VARCHAR(10)
);

CREATE TABLE estoque_movimento (
	nMov INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Data DATE NOT NULL
);

CREATE TABLE pedido (
	nPedido INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	nMesa INT NOT NULL,
	QtdPessoas INT NOT NULL,
	CodGarcom INT NOT NULL,
	nMov INT NOT NULL,
	Data DATE NOT NULL,
	Hora TIME NOT NULL
);

CREATE TABLE mesa (
	nMesa INT NOT NULL PRIMARY KEY,
	St INT NOT NULL DEFAULT 0 COMMENT '0 = livre, 1 = aberta',
	nPedido INT NOT NULL DEFAULT 0
);

CREATE TABLE pedidoproduto (
	Item INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	nPedido INT NOT NULL,
	Comanda VARCHAR(10),
	Códproduto INT NOT NULL,
	Descrição VARCHAR(100) NOT NULL,
	Quantidade DOUBLE NOT NULL,
	Unidade VARCHAR(10),
	ValorUnitario DECIMAL(10,2) NOT NULL,
	SubTotal DECIMAL(10,2) NOT NULL,
	Aliquota VARCHAR(10),
	CodPorcao INT NOT NULL DEFAULT 0,
	CodObs INT NOT NULL DEFAULT 0,
	nMov INT NOT NULL,
	obs VARCHAR(255),
	Referencia_Produto VARCHAR(45) NOT NULL DEFAULT 0,
	situacaoPedido INT NOT NULL DEFAULT 0 COMMENT '0 = nao impresso, 1 = Impresso'
);
