/*
 * Supplies the starting state for a long-polling connection: a fresh disconnected state bound to
 * that connection.
 */
package com.bralabex.signala.Transport;

import com.bralabex.signala.ConnectionBase;

public class LongPollingTransport implements ITransport
{
	@Override
	public StateBase CreateInitialState(ConnectionBase connection)
	{
		return new DisconnectedState(connection);
	}

}
