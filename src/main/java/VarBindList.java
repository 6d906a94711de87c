import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The "Others" field of a hardware record, "name=value" pairs separated by ";". The list holds
 * one String[] {name, value} per pair; a pair without "=" gets an empty value.
 */
public class VarBindList {
	private Vector list = new Vector();

	public VarBindList(String text) {
		// Empty segments between separators are skipped, so ";;" adds no pair.
		StringTokenizer st = new StringTokenizer(text, ";");
		while (st.hasMoreTokens()) {
			String pair = st.nextToken();
			int i = pair.indexOf('=');
			if (i < 0)
				i = pair.length();
			// Only the first "=" splits. Example: " speed = 1200MHz;cache" gives {speed, 1200MHz}
			// and {cache, ""}; Math.min keeps the substring in range when there is no "=".
			list.addElement(new String[] {pair.substring(0, i).trim(),
					pair.substring(Math.min(i + 1, pair.length())).trim()});
		}
	}

	public Vector getVarBindList() {
		return list;
	}
}
