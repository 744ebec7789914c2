package com.cynonex.push.packet;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * DDPush client over UDP. Every frame it sends is [version][appId][cmd][uuid 16 bytes][body
 * length 2 bytes, big-endian][body]. It sends a heartbeat (cmd 0, no body) every heartbeat
 * interval, which lets the server learn where to reach it, and acknowledges each packet the
 * server sends: 0x10 with no body, 0x11 echoing its 8 bytes, 0x20 with no body. Valid packets of
 * those three kinds are handed to onPacket. onConnectionLost is called whenever the connection
 * has nothing left to do (after a heartbeat, once no packet is waiting) or its socket failed, so
 * the owner may let the device sleep.
 */
public abstract class PushConnection {
	private static final int CMD_HEARTBEAT = 0;
	private static final int RETRY_MS = 5000;

	private final byte[] uuid;
	private final int appId;
	private final String host;
	private final int port;
	private volatile int heartbeatInterval = 50;
	private volatile boolean running;
	private DatagramSocket socket;
	private Thread worker;

	public PushConnection(byte[] uuid, int appId, String host, int port) throws Exception {
		if (uuid == null || uuid.length != 16) {
			throw new IllegalArgumentException("uuid must be 16 bytes");
		}
		if (appId < 1 || appId > 255) {
			throw new IllegalArgumentException("app id must be 1..255");
		}
		if (host == null || host.trim().length() == 0) {
			throw new IllegalArgumentException("server host is empty");
		}
		if (port < 1 || port > 65535) {
			throw new IllegalArgumentException("server port must be 1..65535");
		}
		this.uuid = uuid.clone();
		this.appId = appId;
		this.host = host.trim();
		this.port = port;
	}

	public abstract void onPacket(Packet packet);

	public abstract boolean isNetworkAvailable();

	public abstract void onConnectionLost();

	public void setHeartbeatInterval(int seconds) {
		if (seconds < 1) {
			throw new IllegalArgumentException("heartbeat interval must be at least 1 s");
		}
		heartbeatInterval = seconds;
	}

	public synchronized void start() {
		if (running) {
			return;
		}
		running = true;
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				loop();
			}
		}, "ddpush-client");
		worker.setDaemon(true);
		worker.start();
	}

	public synchronized void disconnect() {
		running = false;
		closeSocket();
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}

	private synchronized void closeSocket() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	private synchronized DatagramSocket openSocket() throws IOException {
		if (socket == null) {
			DatagramSocket s = new DatagramSocket();
			s.setSoTimeout(1000);
			s.connect(new InetSocketAddress(host, port));
			socket = s;
		}
		return socket;
	}

	private void loop() {
		byte[] buffer = new byte[65535 + 5];
		long lastHeartbeat = 0;
		boolean idle = false;
		while (running) {
			try {
				if (!isNetworkAvailable()) {
					closeSocket();
					Thread.sleep(RETRY_MS);
					continue;
				}
				DatagramSocket s = openSocket();
				long now = System.currentTimeMillis();
				if (now - lastHeartbeat >= heartbeatInterval * 1000L) {
					send(s, CMD_HEARTBEAT, null);
					lastHeartbeat = now;
					idle = false;
				}
				DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
				try {
					s.receive(datagram);
				} catch (SocketTimeoutException e) {
					if (!idle) {
						idle = true;
						onConnectionLost();
					}
					continue;
				}
				Packet packet = new Packet(datagram.getSocketAddress(),
						Arrays.copyOf(datagram.getData(), datagram.getLength()));
				if (packet.isValid() && packet.getCommand() != CMD_HEARTBEAT) {
					onPacket(packet);
					acknowledge(s, packet);
				}
			} catch (InterruptedException e) {
				break;
			} catch (IOException e) {
				if (!running) {
					break;
				}
				closeSocket();
				lastHeartbeat = 0;
				onConnectionLost();
				try {
					Thread.sleep(RETRY_MS);
				} catch (InterruptedException ie) {
					break;
				}
			}
		}
		closeSocket();
	}

	private void acknowledge(DatagramSocket s, Packet packet) throws IOException {
		int cmd = packet.getCommand();
		if (cmd == 17) {
			send(s, cmd, Arrays.copyOfRange(packet.getData(), 5, 13));
		} else {
			send(s, cmd, null);
		}
	}

	private void send(DatagramSocket s, int cmd, byte[] body) throws IOException {
		int len = body == null ? 0 : body.length;
		byte[] frame = new byte[21 + len];
		frame[0] = (byte) Packet.VERSION;
		frame[1] = (byte) appId;
		frame[2] = (byte) cmd;
		System.arraycopy(uuid, 0, frame, 3, 16);
		frame[19] = (byte) (len >> 8);
		frame[20] = (byte) len;
		if (body != null) {
			System.arraycopy(body, 0, frame, 21, len);
		}
		s.send(new DatagramPacket(frame, frame.length));
	}
}
