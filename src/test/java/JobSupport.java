/*
 * Before each test, compiles StubServer once per JVM, copies the sample data into a new temporary
 * folder, runs StubServer as a child process on a free port and opens a CstServer connection of
 * its own for direct rpc checks. After each test it destroys the applet and the process. applet()
 * gives a CstApplet an AppletStub and a proxy context that records showDocument URLs in shown,
 * puts it in a frame on the event thread, then runs init and start. loggedIn fills the login form,
 * and loaded waits for the client.
 */
import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the server stand-in on a free loopback port over a fresh copy of the sample data and
 * hosts the applet in a window as the plug-in does.
 */
public abstract class JobSupport extends SwingSupport {
	/**
	 * Static, so only the first test in the JVM compiles; later tests reuse these class files.
	 */
	static File serverClasses;

	Process server;
	int port;
	File data;
	CstServer second;
	CstApplet applet;
	List<URL> shown = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		if (serverClasses == null) {
			serverClasses = Files.createTempDirectory("stand-in").toFile();
			// A nonzero javac status fails the test. The paths are relative to the working
			// directory, so the tests run from the project root.
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-d", serverClasses.getPath(), "stubs/StubServer.java"));
		}
		// Each test gets its own copy of the data, so files StubServer writes, such as outbox
		// reports, do not carry over into other tests.
		data = Files.createTempDirectory("data").toFile();
		for (File f : new File("stubs/data").listFiles())
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		// The OS picks an unused port, and the socket is closed at once so the child process can
		// bind that port number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", serverClasses.getPath(),
			"StubServer", "" + port, data.getPath()).redirectOutput(Redirect.DISCARD).start();
		second = new CstServer();
		// Retries every 100 ms while the child process starts. The 102nd failure (i is 101), about
		// ten seconds in, rethrows its IOException and fails the test.
		for (int i = 0; ; i++)
			try {
				second.connect("localhost", port);
				break;
			} catch (IOException e) {
				if (i > 100)
					throw e;
				Thread.sleep(100);
			}
	}

	@After
	public void stopAll() throws Exception {
		// applet stays null when a test never called applet().
		if (applet != null)
			applet.destroy();
		server.destroy();
	}

	/** The applet in a window, with its parameters and the code base web/, after init(). */
	CstApplet applet(String conxn) throws Exception {
		URL base = new File("web").toURI().toURL();
		Map<String, String> parameters = Map.of("port", "" + port, "conxn", conxn);
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
				if (method.getName().equals("showDocument"))
					shown.add((URL) args[0]);
				return null;
			});
		applet = new CstApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return parameters.get(name); }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int width, int height) { }
		});
		JFrame frame = edt(() -> new JFrame("applet"));
		edt(() -> {
			frame.add(applet);
			frame.setSize(1000, 720);
		});
		applet.init();
		applet.start();
		edt(() -> frame.setVisible(true));
		return applet;
	}

	/** The applet after a login through its form. */
	CstClient loggedIn(String user, String password) throws Exception {
		applet("login");
		edt(() -> {
			applet.userTname.setText(user);
			applet.passTwd.setText(password);
		});
		press(applet.enterButton);
		return loaded();
	}

	/** The client once the load after a login has put it in the applet. */
	CstClient loaded() throws Exception {
		// Polls up to 200 times at 50 ms until applet.sw has a parent, and does not fail on
		// timeout. The empty edt call then waits for the events already queued.
		for (int i = 0; i < 200 && applet.sw.getParent() == null; i++)
			Thread.sleep(50);
		edt(() -> { });
		return applet.sw;
	}

	/**
	 * Uses the test's own connection, which has its own session on the server, to read state the
	 * applet should have changed.
	 */
	String rpc(String op) {
		return second.rpc(op);
	}
}
