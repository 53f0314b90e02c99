/*
 * Item info that also gets and sets a master load-balance server.
 */
package br.com.welmeren.tds.server;

public interface IServerSlaveHubInfo extends IItemInfo {

	IServerInfo getMasterLoadBalance();

	void setMasterLoadBalance(IServerInfo option);

}
