/*
 * Reports which of three configured servers currently accept a TCP connection. Each host and port
 * pair is probed with a socket connect bounded by a timeout. Pairs that connect are kept as
 * "host:port" strings in configuration order, and pairs that fail are dropped, so the list can be
 * empty.
 */
package gov.df.fap.controller.portal;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Returns the reachable entries among the three address:port pairs of the settings under the "urls" key.
 */
@Controller
@RequestMapping("/df/portal/ip/")
public class SwitchIpController {

	/**
	 * Milliseconds, as Socket.connect expects, so a probe to a silent host gives up after 3
	 * seconds.
	 */
	private static final Integer SOCKET_TIMEOUT = 3000;

	@Value("#{environment['switchip.ip1']}")
	private String ip1;
	@Value("#{environment['switchip.port1']}")
	private Integer port1;
	@Value("#{environment['switchip.ip2']}")
	private String ip2;
	@Value("#{environment['switchip.port2']}")
	private Integer port2;
	@Value("#{environment['switchip.ip3']}")
	private String ip3;
	@Value("#{environment['switchip.port3']}")
	private Integer port3;

	@RequestMapping("pingAndSwitch.do")
	@ResponseBody
	public Map<String, Object> switchIP(HttpServletRequest req, HttpServletResponse resp) {
		Map<String, Object> map = new HashMap<String, Object>();

		// The probes run one after another, so when all three hosts are down a request waits about
		// 3 × 3000 = 9000 ms.
		String url1 = IpPing(ip1, port1);
		String url2 = IpPing(ip2, port2);
		String url3 = IpPing(ip3, port3);

		List<String> list = new ArrayList<String>();
		if (null != url1) {
			list.add(url1);
		}
		if (null != url2) {
			list.add(url2);
		}
		if (null != url3) {
			list.add(url3);
		}

		map.put("urls", list);

		return map;
	}

	/**
	 * Returns "host:port" when the connect succeeds and null on any IOException, which includes a
	 * host name that cannot be resolved.
	 */
	private String IpPing(String ip, Integer port) {

		Socket socket = new Socket();

		// 建立SocketAddress,并设置地址以及端口号等信息
		SocketAddress socketAddress = new InetSocketAddress(ip, port);

		try {
			socket.connect(socketAddress, SOCKET_TIMEOUT);

			System.out.println("IP连通性测试：" + ip + ":" + port + " 连接成功");
			socket.close();
			return ip + ":" + String.valueOf(port);
		} catch (IOException e) {
			System.out.println("IP连通性测试：" + ip + ":" + port + " 连接失败");
			// Closing can fail too, and null is returned either way, so a bad host never makes the
			// whole request fail.
			try {
				socket.close();
				return null;
			} catch (Exception e2) {
				return null;
			}
		}
	}

}
