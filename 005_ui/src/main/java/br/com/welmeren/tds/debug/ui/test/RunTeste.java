package br.com.welmeren.tds.debug.ui.test;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Console driver that prints the server results held by WELMERENTestUICore: first the servers, then
 * their items, then every attribute pair of each item.
 */
public class RunTeste {

	public static void main(String[] args) {

		System.out.println("LISTAR SERVIDORES");

		Map<String, WELMERENServerResults> server = WELMERENTestUICore.getInstancia().getListWELMERENServerResults();

		// Map iteration order is not fixed, so servers may print in any order and the order can
		// differ between passes.
		Iterator iterator = server.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next().toString();

			WELMERENServerResults servidor = server.get(key);

			System.out.println("LISTA SERVIDOR: " + servidor.getServerName());

		}

		System.out.println("LISTAR ITENS DOS SERVIDORES");

		// A used iterator cannot restart, so each pass takes a fresh one from the key set.
		iterator = server.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next().toString();

			WELMERENServerResults ser = server.get(key);

			System.out.println("SERVIDOR: " + ser.getServerName());

			// getListResults builds a new list on every call, so changes to this list never reach
			// the server.
			List<WELMERENItensResults> itens = ser.getListResults();

			Iterator iterator2 = itens.iterator();

			while (iterator2.hasNext()) {
				WELMERENItensResults item = (WELMERENItensResults) iterator2.next();

				System.out.println("         ITEM: " + item.getNomeItem());

			}

		}

		System.out.println("LISTAR ATRIBUTOS DO ITEM");

		iterator = server.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next().toString();

			WELMERENServerResults ser = server.get(key);

			System.out.println("SERVIDOR: " + ser.getServerName());

			List<WELMERENItensResults> itens = ser.getListResults();

			Iterator iterator2 = itens.iterator();

			while (iterator2.hasNext()) {
				WELMERENItensResults item = (WELMERENItensResults) iterator2.next();

				System.out.println("         ITEM: " + item.getNomeItem());

				List<WELMERENAttributeResult> listaAtributos = item.getListaAtributos();

				Iterator iterator3 = listaAtributos.iterator();

				while (iterator3.hasNext()) {

					WELMERENAttributeResult tAtt = (WELMERENAttributeResult) iterator3.next();

					System.out.println("                NODE: " + tAtt.getGrupo());

					Map<String, String> atributos = tAtt.getAtributosMap();

					// Keys print in map order, unsorted; getListNamesAtributos gives them sorted.
					Iterator iterator4 = atributos.keySet().iterator();

					while (iterator4.hasNext()) {

						String key4 = iterator4.next().toString();

						String welmerenAttributeResult = (String) atributos.get(key4);

						System.out
								.println("                \tATTRIBUTE: " + key4 + " = " + welmerenAttributeResult);

					}

				}

			}

		}

		System.out.println("PEGANDO LISTAR DE SERVIDORES");

		String[] nomes = WELMERENTestUICore.getInstancia().getKeyServidores();

		for (int i = 0; i < nomes.length; i++) {

			System.out.println("Nome de Servidores: " + nomes[i]);

		}

		// This runs after every listing, so the printed output shows the state before the
		// deletion.
		WELMERENTestUICore.getInstancia().deletarServerByName("servidor_exemplo");

		System.out.println("PEGANDO STATUS DA EXECUCAO");

	}

}
