package com.quatetia.commons.blackboard;

import com.leonardo.infrastructure.collections.IReadOnlyMap;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRemoteBlackboard extends Remote {

	/**
	 * Ritorna un dato specifico contenuto nella lavagna condivisa del servant
	 * associato alla stringa sourceId.
	 * 
	 * @param sourceId
	 *            stringa identificativa del servant di cui si vuole estrarre il
	 *            dato
	 * @param bbId
	 *            identificativo del dato di interesse
	 * @return stringa contenente il dato di interesse
	 */
	public String getRemoteBlackboardData(String sourceId, String bbId) throws RemoteException;

	/**
	 * Looks up the source identifier associated with a blackboard data identifier within the given
	 * project. Throws RemoteException on transport failure, like every method of this RMI
	 * interface.
	 */
	public String getRemoteBlackboardSourceFromId(String bbId, String projectId)
			throws RemoteException;

	public String getAllRemoteBlackboardData(String bbId) throws RemoteException;

	/**
	 * Returns the blackboard data as a read-only map of keys to values, unlike the single-string
	 * form above.
	 */
	public IReadOnlyMap<String, String> getAllRemoteBBData(String bbId) throws RemoteException;
}
