/*
 * Prints the contents of the WELMERENTestUICore singleton to standard output in three passes over
 * the same server map. Each pass goes one level deeper, so every server is printed once per pass.
 * It then prints the names returned by getKeyServidores and calls deletarServerByName with a fixed
 * name.
 */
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

		Iterator iterator = server.keySet().iterator();

		while (iterator.hasNext()) {

			// Each key is turned into text with toString and used to fetch the server again; a key
			// mapped to null would throw at getServerName.
			String key = iterator.next().toString();

			WELMERENServerResults servidor = server.get(key);

			System.out.println("LISTA SERVIDOR: " + servidor.getServerName());

		}

		System.out.println("LISTAR ITENS DOS SERVIDORES");

		iterator = server.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next().toString();

			WELMERENServerResults ser = server.get(key);

			System.out.println("SERVIDOR: " + ser.getServerName());

			// getListResults copies the server's HashMap values into a new list on each call, so
			// items print in hash order rather than in the order they were added.
			List<WELMERENItensResults> itens = ser.getListResults();

			Iterator itemIterator = itens.iterator();

			while (itemIterator.hasNext()) {
				WELMERENItensResults item = (WELMERENItensResults) itemIterator.next();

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

			Iterator itemIterator = itens.iterator();

			while (itemIterator.hasNext()) {
				WELMERENItensResults item = (WELMERENItensResults) itemIterator.next();

				System.out.println("         ITEM: " + item.getNomeItem());

				List<WELMERENAttributeResult> listaAtributos = item.getListaAtributos();

				Iterator attributeIterator = listaAtributos.iterator();

				while (attributeIterator.hasNext()) {

					WELMERENAttributeResult attributeResult = (WELMERENAttributeResult) attributeIterator.next();

					// grupo is only set through setGrupo, so a group that never had it set prints
					// as null.
					System.out.println("                NODE: " + attributeResult.getGrupo());

					// This is the group's own HashMap, so attribute names come out in hash order,
					// not in the sorted order of getListNamesAtributos.
					Map<String, String> atributos = attributeResult.getAtributosMap();

					Iterator attributeNameIterator = atributos.keySet().iterator();

					while (attributeNameIterator.hasNext()) {

						String attributeName = attributeNameIterator.next().toString();

						String attributeValue = (String) atributos.get(attributeName);

						System.out
								.println("                \tATTRIBUTE: " + attributeName + " = " + attributeValue);

					}

				}

			}

		}

		System.out.println("PEGANDO LISTAR DE SERVIDORES");

		String[] nomes = WELMERENTestUICore.getInstancia().getKeyServidores();

		for (int i = 0; i < nomes.length; i++) {

			System.out.println("Nome de Servidores: " + nomes[i]);

		}

		WELMERENTestUICore.getInstancia().deletarServerByName("servidor_exemplo");

		System.out.println("PEGANDO STATUS DA EXECUCAO");

	}

}
