// Stand-in (substituta) for the restaurant's printers, a device that is not rebuilt here: only on the classpath of the
// tests and of the README's start command. A javax.print PrintServiceLookup that offers the printers named, comma
// separated, in the system property "impressoras"; what each one is sent is appended to the file <name>.txt in the
// folder named by the property "impressoras.pasta".
package impressora;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

public class ImpressoraSubstituta extends PrintServiceLookup {

	@Override
	public PrintService[] getPrintServices() {
		return Arrays.stream(System.getProperty("impressoras", "").split(",")).filter(nome -> !nome.isBlank())
				.map(ImpressoraSubstituta::impressora).toArray(PrintService[]::new);
	}

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		return getPrintServices();
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		return null;
	}

	// Only getName and createPrintJob of the printer, and print of its job, are called on this path
	private static PrintService impressora(String nome) {
		// Other methods answer null; those returning primitives then throw.
		return proxy(PrintService.class, nome, (servico, metodo, args) -> switch (metodo.getName()) {
			case "getName" -> nome;
			case "createPrintJob" -> proxy(DocPrintJob.class, nome, (trabalho, m, a) -> m.getName().equals("print") ? imprimir(nome, (Doc) a[0]) : null);
			default -> null;
		});
	}

	private static Object imprimir(String nome, Doc doc) throws Exception {
		Path pasta = Path.of(System.getProperty("impressoras.pasta", "impressoras"));
		Files.createDirectories(pasta);
		Files.write(pasta.resolve(nome + ".txt"), doc.getStreamForBytes().readAllBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return null;
	}

	private static <T> T proxy(Class<T> tipo, String nome, InvocationHandler handler) {
		return tipo.cast(Proxy.newProxyInstance(ImpressoraSubstituta.class.getClassLoader(), new Class<?>[] { tipo }, (objeto, metodo, args) -> switch (metodo.getName()) {
			case "equals" -> objeto == args[0];
			case "hashCode" -> System.identityHashCode(objeto);
			case "toString" -> nome;
			default -> handler.invoke(objeto, metodo, args);
		}));
	}
}
