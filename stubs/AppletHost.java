/*
 * Stand-in for the browser's applet plug-in, a host that no longer exists. It does the host's
 * part and no more: it puts a CstApplet in a window, gives it its parameters (port, conxn) and a
 * code base folder, runs init() and start(), and runs stop() and destroy() when the window
 * closes. showDocument opens the page in a window; the other AppletContext members do nothing.
 *
 * Run after the build: java -cp target/classes stubs/AppletHost.java CODEBASE_DIR PORT [CONXN]
 * (CONXN defaults to "login", which shows the login form; "scs_cst" logs in without it).
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class AppletHost {

	static void show(URL page) throws Exception {
		JFrame window = new JFrame(page.toString());
		window.add(new JScrollPane(new JEditorPane(page)));
		window.setSize(620, 520);
		window.setVisible(true);
	}

	public static void main(String[] args) throws Exception {
		URL base = new File(args[0]).getAbsoluteFile().toURI().toURL();
		Map<String, String> parameters = Map.of("port", args[1], "conxn", args.length > 2 ? args[2] : "login");
		AppletContext context = (AppletContext) Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
			new Class<?>[] {AppletContext.class}, (proxy, method, a) -> {
				if (method.getName().equals("showDocument"))
					show((URL) a[0]);
				return null;
			});
		CstApplet applet = new CstApplet();
		applet.setStub(new AppletStub() {
			// Always true here; a plug-in reports the applet active only from just before start()
			// to just before stop().
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return parameters.get(name); }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int width, int height) { }
		});
		JFrame frame = new JFrame("Monitoring client");
		frame.add(applet);
		frame.setSize(1000, 720);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
