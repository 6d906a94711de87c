/*
 * Wraps the text command protocol of a CstServer connection in typed methods for the client UI.
 * Each method builds a command string, sends it through cs.rpc and turns the reply into Strings,
 * int arrays, Object[] rows in Vectors or NodeInfo objects. Replies are split with
 * StringTokenizer: usually lines on newline, fields on tab and sub-fields on '|'. Most methods
 * bracket the request with setWaitCursor(false) and setDefaultCursor() on the shared CstClient
 * frame. Some replies are cached in fields (last raw reply, first application, anchor path,
 * registration status, expiry and mode), and the matching getters return them without another
 * round trip.
 */
import java.awt.Cursor;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Every request goes through the one cs connection passed to the constructor; disconnect closes
 * that same connection.
 */
class Adaptor {
	
	/**
	 * Public, so other classes can reach the connection directly, bypassing the parsing done here.
	 */
	public CstServer cs;
	public static final String PRINTER = "print";
	public static final String EMAIL = "email";
	public static final String EMAIL2SUN = "email2sun";
	public static final String CST_HISTORY = "cst_history";
	/**
	 * Snapshot names come in current/inception pairs, such as probe, volume manager, fru, usage
	 * and the two cluster variants.
	 */
	public static final String CURRENT_CONFIGURATION = "probe.current";
	public static final String VOLMGR_CONFIGURATION = "volconfig.current";
	public static final String CLUSTER_CONFIGURATION = "sc30config.current";
	public static final String CLUSTER22_CONFIGURATION = "sc22config.current";
	public static final String INCEPTION_CONFIGURATION = "probe.inception";	
	public static final String FRU_CONFIGURATION = "fruconfig.current";
	public static final String FRU_INCEPTION = "fruconfig.inception";
	public static final String VOLMGR_INCEPTION = "volconfig.inception";	
	public static final String CLUSTER_INCEPTION = "sc30config.inception";	
	public static final String CLUSTER22_INCEPTION = "sc22config.inception";	
	public static final String USAGE_INCEPTION = "usage.inception";
	public static final String USAGE_CONFIGURATION = "usage.current";
	public static final String CUSTOM_INFO = "user_data";
	
	// indexed as 0 = unknown, 1 = planned, 2 = not planned
	public static final String[] PLANNED_CODE = {"\t?", "\tY", "\tN"};

	/**
	 * Labels; only SERIAL_NUMBER_OF_SYSTEM, TYPE_OF_SYSTEM, BUILDING_NUMBER, ROOM_LAB_NUMBER and
	 * SERVICE_CONTRACT_LEVEL are used as they are in CORE_PARAM, which spells the tab-containing
	 * and colon-ending ones differently.
	 */
	public static final String SERIAL_NUMBER_OF_SYSTEM = "Serial # of System";
	private static final String TYPE_OF_SYSTEM = "Type of System";
	private static final String ENVIRONMENT_TYPE = "Environment\tType";
	private static final String APPLICATION_TYPE = "Application\tType";
	private static final String BUILDING_NUMBER = "Building #";
	private static final String ROOM_LAB_NUMBER = "Room/Lab #";
	public static final String STREET_ADDRESS = "Street Address :";
	public static final String CITY = "City :";
	private static final String SERVICE_CONTRACT_LEVEL = "Service Contract Level";
	private static final String SERVICE_CONTRACT_ID = "Service\tContract ID";
	private static final String CONTRACT_EXPIRATION_DATE = "Contract Expiration\tDate";	
	/**
	 * Last raw reply stored by setResult; getConfig, the conf-pair methods and getConfList
	 * overwrite it, and addConfPair leaves it unchanged when it skips its call.
	 */
	private String resultStr = "";
	/**
	 * Set only by getAppList when at least one application survives its filter; stays "" until
	 * then.
	 */
	private String firstApp = "";
	/**
	 * Filled by reg_info from the text after the first tab of its reply; null until reg_info has
	 * found one.
	 */
	private String mode;
	public String anchorPath = "";	// keeps track of the current anchor path

	/**
	  * Constructor for class Adaptor
	  * @param cs Created Cst Server instance
	  */
	public Adaptor (CstServer cs) {
		this.cs = cs;
	}

	/**
	 * Despite the parameter name, every caller passes false, so the frame stays enabled
	 * (setEnabled(!false)) and only the cursor changes to the wait shape.
	 */
	private void setWaitCursor(boolean lock) {
		CstClient.sharedInstance().getFrame().setCursor(Cursor.
					getPredefinedCursor(Cursor.WAIT_CURSOR));
		CstClient.sharedInstance().getFrame().setEnabled(!lock);
	}
	
	/**
	 * Undoes setWaitCursor; it must run on each exit path, which is why getPreferences calls it
	 * before each return.
	 */
	private void setDefaultCursor() {
		CstClient.sharedInstance().getFrame().setCursor(Cursor.
					getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		CstClient.sharedInstance().getFrame().setEnabled(true);
	}
	
	public String identify() {
		// login comes with CST client will call
		// identify command for checking identity
		// of the server
        return cs.rpc("identify").trim();
    }

	public void disconnect() {
        cs.close();
    }

	public void setResult(String result) {
    	resultStr = result;
    }

	public String getResult() {
    	return resultStr;
    }	
	
	/**
	 * A reply starting with "File not found" yields 0 silently; any other non-integer reply shows
	 * a warning dialog and also yields 0, so callers cannot tell an empty history from a broken
	 * one.
	 */
	public int getNumberOfEvents() {
		// Returs the total number of records
		// in the history file
		String answer = cs.rpc("get_n_rec").trim();
		int totalCount = 0;
		Debug.println("Answer: " + answer);
		if (answer.startsWith("File not found")) 
			return totalCount; 
		try {
			totalCount = Integer.parseInt(answer);
		} catch (NumberFormatException nfe) {
				JOptionPane.showMessageDialog(CstClient.sharedInstance(),
						"CST history file has been corrupted",
						"Warning",
						JOptionPane.WARNING_MESSAGE);

		}	
		return totalCount;
	}

	/**
	 * Unlike getNumberOfEvents, a non-numeric reply is not caught here and reaches the caller as
	 * NumberFormatException.
	 */
	public int getFirstEventNo() {
		// returns the first event number in the file
		int firstNumber = 1;
        firstNumber = Integer.parseInt(cs.rpc("get_first_rec").trim());
		return firstNumber;
	}

	public String[] getAppList() {
		// returns the application list menu info
		// in an array of string which each element 
		// has three data, product name, Category and
		// sub-category seperated by comma.
		int i = 0;
		// The result is null-terminated: callers loop until the first null, so the array can hold
		// at most 300 kept entries, and an empty list leaves slot 0 null.
		String[] finalStr = new String[300];
		String temp = cs.rpc("get_app_list").trim();
		StringTokenizer result = new StringTokenizer(temp, "\t");
		while (result.hasMoreTokens()) {
			String hold = result.nextToken().trim();
			// Entries named exactly "system" or "file_tracking" are dropped after trimming, so
			// they never appear in any menu level built from this list.
			if (!(hold.equals("system")) && !(hold.equals("file_tracking"))) {
				finalStr[i] = hold;
				i++;
			}
		}
		// if there are no apps then assign null 
		// to the first index of finalStr array
		if (finalStr[0] != null) {
			firstApp = finalStr[0];
		} else {
			finalStr[i] = null;
		}
		return finalStr;
	}

	/**
	 * Each call issues a fresh get_app_list request. Entries are assumed to be "main,sub,last";
	 * for those starting with prefix, the text between the first and last comma is kept, e.g.
	 * "Db,Oracle,Listener" gives "Oracle", then duplicates are removed.
	 */
	public String[] getSubLevel(String prefix) {
		// The method returns all the sub_category of the Category
		// represented by the prefix specified as parameter.
		// It could be used for buiding a submenu or an item list 
		// represending sub-category. 
		String[] appStr = getAppList();
		String[] menu2Str = new String[200];
		int k = 0;
		for (int i = 0; (appStr[i] != null); i++) {
			if (appStr[i].startsWith(prefix)) {
				menu2Str[k] = appStr[i].substring(appStr[i].indexOf(",")+1, appStr[i].lastIndexOf(","));
				k++;
			}	
		}		
		return filterUnique(menu2Str);
	}

	/**
	 * Keeps the text after the last comma, so "Db,Oracle,Listener" gives "Listener". Unlike
	 * getSubLevel, duplicates are not removed; the result is null-terminated in a 200-slot array.
	 */
	public String[] getLastLevel(String prefix) {
		// Like the previous one again the method will return
		// list of names which came with the prefix
		// representing the last level at the menu hierarchy
		String[] appStr = getAppList();
		String[] menu2Str = new String[200];
		int k = 0;
		for (int i = 0; (appStr[i] != null); i++) {
			if (appStr[i].startsWith(prefix)) {
				menu2Str[k] = appStr[i].substring(appStr[i].lastIndexOf(",")+1,appStr[i].length());
				k++;
			}	
		}	
		return menu2Str;
	}

	/**
	 * With "Db,Oracle,A" and "Db,Sybase,B" both entries give "Db", and filterUnique reduces them
	 * to one.
	 */
	public String[] getMainLevel() {
		// Returns the unique first-level entries
		// of the application list
		String[] menu1Str = new String[300];
		String[] appStr = getAppList();
		for (int i = 0; (appStr[i] != null); i++) {
			// Takes the text before the first comma; the output has room for every entry.
			menu1Str[i] = appStr[i].substring(0, appStr[i].indexOf(","));
		}	
		return filterUnique(menu1Str);
	}

	/**
	 * Keeps the first occurrence of each name in input order by scanning the already-kept names
	 * for every input. Both input and output are null-terminated, and the output has 200 slots.
	 */
	public String[] filterUnique(String[] names) {
		// filter the discretnames which will return the list of 
		// unique names without duplication
		String[] uniqStr = new String[200];
		boolean already = false;
		int k = 0;
		for (int i = 0; names[i] != null; i++) {
			already = false;
			for (int j = 0; uniqStr[j] != null; j++) {
				if (names[i].equals(uniqStr[j])) {
					already = true;
					break;
				} 	
			}
			if (!already) {
				uniqStr[k] = names[i];
				k++;
			}
		}
		return uniqStr;
	}

	/**
	 * Valid only after getAppList (or a method that calls it) has run at least once.
	 */
	public String getFirstApp() {
		// A convenience method returns the context of the app
		// at the initialising of the client.
		// As First App is recognised at the invoking the get_app_list
		// method it saves the effort for another communication with
		// the sever.	
		return firstApp;
	}

    /**
     * A reply starting with "." is reported as the context "system", the name getEvents tests for.
     */
    public String getAppContext() {
        String result = cs.rpc("get_app_context").trim();
		if (result.startsWith(".")) {
			result = "system";
		}
        return result;
    }

    /**
     * The raw reply is returned untrimmed, and nothing is cached locally; getAppContext asks the
     * server again each time.
     */
    public String setAppContext(String cont) {
        String result = cs.rpc("set_app_context " + cont);
        return result;
    }

    /**
     * Fetches records s through e inclusive with one get_rec call each, so s > e returns an empty
     * Vector. The context is read once before the loop and decides how each record's static fields
     * are laid out.
     */
    public Vector getEvents(int s, int e) {
		setWaitCursor(false);
        String context = getAppContext();
		Vector shortEvents = new Vector(100);
		for (int i = s; i <= e; i++) {
			String result = cs.rpc("get_rec " + i + " 1");
			StringTokenizer resultTokenizer =
				new StringTokenizer(result, "|");

			// Each reply is "static|dynamic"; the static part holds tab-separated fields and the
			// dynamic part is the planned flag.
			String staticSegment = resultTokenizer.hasMoreTokens()?
							  				   resultTokenizer.nextToken(): null;

			String dynamicSegment = resultTokenizer.hasMoreTokens()?
											resultTokenizer.nextToken(): null;

 			Object[] shortEvent = new Object[6];
			// Flag "1" maps to Y, "0" maps to ?, and a missing or other value keeps N.
			String scheduled = PLANNED_CODE[2];
			if (dynamicSegment != null) {
				if (dynamicSegment.equals("1"))
					scheduled = PLANNED_CODE[1];
				else if (dynamicSegment.equals("0"))
					scheduled = PLANNED_CODE[0];
			}
			shortEvent[3] = scheduled;
			
			int j = 0;
			String tempStr="";
			
			StringTokenizer staticSegmentTokenizer =
			new StringTokenizer(staticSegment, "\t");
      		while (staticSegmentTokenizer.hasMoreTokens()) {
				// it might be better to set the following values
				// in each of the subclasses
				if (!context.equals("system")) {
					tempStr = staticSegmentTokenizer.nextToken();
					if (j == 1) {
						StringTokenizer tempTok = new StringTokenizer(tempStr," ");
						for(int count= tempTok.countTokens(); count > 1; count--)
							tempTok.nextToken();
						tempStr = "Application ";
						tempStr = tempStr + tempTok.nextToken().trim();
					}
				}
				// In the "system" context slot 3 already holds the planned code, so the fourth
				// static field goes to slot 4 and later fields shift up by one.
				if ((j == 3) && (context.equals("system"))) {
					j++;
				}
				if (context.equals("system")) {
					shortEvent[j++] = staticSegmentTokenizer.nextToken();
				} else {
					shortEvent[j++] = tempStr;
				}
			}
			shortEvents.addElement(shortEvent);
		}
		setDefaultCursor();
		return shortEvents;
	}

	/**
	 * Each reply line becomes a 10-slot row. Slot 0 starts as Boolean false, fields 1 to 5 are
	 * copied trimmed, slot 6 gets the planned code and slot 7 the cause-code text.
	 */
	public Vector getOutages(String period) {
		setWaitCursor(false);
		Vector outage = new Vector();
		
		String aString = "get_outage  "+period;
	
		String result = cs.rpc(aString);
		Debug.println("comannd ==> "+aString);
		Debug.println("resultttt ==> "+result);
		StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
		
		while (resultTokenizer.hasMoreTokens()) {
			StringTokenizer recordTokenizer =
				new StringTokenizer(resultTokenizer.nextToken(), "\t");
			
			Object[] outageRecord = new Object[10];
			// Slot 0 is not taken from the reply; every row starts with false there.
			outageRecord[0] = new Boolean(false);
			int i = 1;
			String scheduled = PLANNED_CODE[2];
			while (recordTokenizer.hasMoreTokens()) {
				// The sixth field is read once and used twice: it picks the planned code and is
				// also parsed as the first cause-code index cc[0].
				if( i == 6 ) {
					
					String planned = recordTokenizer.nextToken().trim();
					Debug.println("planned ==>"+planned);
					if (planned.equals("1"))
						scheduled = PLANNED_CODE[1];
					else if (planned.equals("0"))
						scheduled = PLANNED_CODE[0];
					outageRecord[i++] = scheduled;
					
					int[] cc = new int[3];
					int j =1;
					cc[0] = Integer.parseInt(planned);
					// Remaining fields fill cc[1] and cc[2], and indices with no field left stay
					// 0.
					while(recordTokenizer.hasMoreTokens()){
						cc[j] = Integer.parseInt(recordTokenizer.nextToken().trim());
						j++;
					}
					// Out-of-range indices are clamped level by level before lookup. For example,
					// cc = {1, 2, 9} with CAUSE_CODE3[1][2] of length 4 becomes {1, 2, 3}, while a
					// bad cc[0] resets all three to 0.
					if (cc[0] >= EventEditorPanel.CAUSE_CODE1.length) {
						cc[0] = 0;
						cc[1] = 0;
						cc[2] = 0;
					}
					if (cc[1] >= EventEditorPanel.CAUSE_CODE2[cc[0]].length) {
						cc[1] = 0;
						cc[2] = 0;
					}
					if (cc[2] >= EventEditorPanel.CAUSE_CODE3[cc[0]][cc[1]].length) {
						cc[2] = EventEditorPanel.CAUSE_CODE3[cc[0]][cc[1]].length - 1;
					}
					outageRecord[i++] = convertCauseCode(cc);
					// Stops the row after the cause code, so any later fields on the line are
					// ignored.
					break;
				}
				else
					outageRecord[i++] = recordTokenizer.nextToken().trim();
			}
			
			outage.addElement(outageRecord);
		}
		setDefaultCursor();
		return outage;
	}

	/**
	 * Returns the raw server reply unparsed; the caller decides what counts as a valid login.
	 */
	public String isvalidUser (String uname, String passwd) {
		String validity = cs.rpc("login " + uname + " " + passwd);
		Debug.println("\n Validity is- " + validity);
		return validity;		
	}

	/**
	 * The first-level text is never included. A nonzero third index gives "level2 - level3", and 0
	 * gives the level-two text alone. Indices must already be in range, as getOutages ensures.
	 */
	public String convertCauseCode(int[] selectedCC) {
		String causeCode = "";
		if (selectedCC[2] != 0) {
			causeCode = EventEditorPanel.CAUSE_CODE2[selectedCC[0]]
										 [selectedCC[1]]+" - "+
					EventEditorPanel.CAUSE_CODE3[selectedCC[0]]
										 [selectedCC[1]]
										 [selectedCC[2]];
		}
		else
			 causeCode = EventEditorPanel.CAUSE_CODE2[selectedCC[0]]
										 [selectedCC[1]];
		 
		 return causeCode;
	} 
	
	/**
	 * Sends the three indices followed by the tab-separated texts of all three levels; any
	 * out-of-range index throws ArrayIndexOutOfBoundsException before the request is sent.
	 */
	public void setCauseCode(int eventID, int[] cc) {
		setWaitCursor(false);
		cs.rpc("set_causecode " + eventID + " "
			   + cc[0] + " " + cc[1] + " " + cc[2] + " " +
			   EventEditorPanel.CAUSE_CODE1[cc[0]]+"\t"+
			   EventEditorPanel.CAUSE_CODE2[cc[0]][cc[1]]+"\t"+
			   EventEditorPanel.CAUSE_CODE3[cc[0]][cc[1]][cc[2]]);
		setDefaultCursor();
	}

	public int[] getCauseCode(int eventID) {
		setWaitCursor(false);
		String result = cs.rpc
							("get_causecode " + Integer.toString(eventID));

		// Reads at most three space-separated integers; missing ones stay 0, so an empty reply
		// gives {0, 0, 0}.
		StringTokenizer st = new StringTokenizer(result, " ");
		int[] cc = new int[3];
			for (int j = 0; st.hasMoreTokens() && (j <= 2); j++)
				cc[j] = Integer.parseInt(st.nextToken().trim());	
		setDefaultCursor();
		return cc;
	}

	public void updateScheduled(int eventID, boolean scheduled) {		
		/** Updates Planned field in the Outage table 
		 * recored_type=1
		 * for the given outage ID (of the selected record) */
		setWaitCursor(false);
		// Record type 1 addresses the outage row by event id alone; the overload below uses type 2
		// plus category and record id.
		cs.rpc("updt_sched " + eventID + " " + "1"
			   + " " + ((scheduled)? "1": "0"));
		setDefaultCursor();
	}

	public void updateScheduled(int eventID, int category, int recordID, boolean scheduled) {
		/** Updates Planned field in the Detail window table
		 *  recored_type=2
		 *  for the given outage ID, Caetegory, recordID 
		 *  of the selected record */
		setWaitCursor(false);
		cs.rpc("updt_sched " + eventID + 
			   " " + "2 " + category + " " + recordID +
			   " " + ((scheduled)? "1": "0"));
		setDefaultCursor();
	}

	public String getRecLabel(int id) {
		setWaitCursor(false);
		// The whole reply is split on tabs only, so the '|' segment marker is not treated
		// specially. The first three fields are each wrapped as "  field.  ", e.g. 12, a, b gives
		// "  12.    a.    b.  ".
		StringTokenizer st = new StringTokenizer(cs.rpc("get_rec " + id + " 1"), "\t");
		StringBuffer sb = new StringBuffer();
		for (int j = 0; st.hasMoreTokens() && (j <= 2); j++) {
			sb.append("  " + st.nextToken() + ".  ");
		}
		String label = new String(sb);
		setDefaultCursor();
		return label;
	}

	public String getCommentField(int id) {
		setWaitCursor(false);
		StringTokenizer st = new StringTokenizer(cs.rpc("get_rec " + id + " 1"), "\t");
			String comments = new String();
			// Keeps the last token read, which is the fourth tab field when present, otherwise the
			// last field available, or "" for an empty reply.
			for (int j = 0; st.hasMoreTokens() && (j <= 3); j++) {
				comments = st.nextToken();
			}
		setDefaultCursor();
		return comments;
	}

	public void updateReason(int id, String reason) {
		setWaitCursor(false);
		// The reason text is appended after the id as it is, with no quoting.
		cs.rpc("updt_reason " + id + " " + reason);
		setDefaultCursor();
	}

	/**
	 * Each line is "static|dynamic"; only the static part is read, as trimmed tab fields into a
	 * 10-slot row, with the eighth field (slot 7) parsed into a VarBindList.
	 */
	public Vector getDetail(int id, int catagory) {
		setWaitCursor(false);
		Vector records = new Vector();
				
		String result = cs.rpc("get_rec " + id + " 2 " + catagory);
		
		StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
		while (resultTokenizer.hasMoreTokens()) {
			Object[] eventRecord = new Object[10];
			
			int j = 0;
			StringTokenizer recordTokenizer = 
					new StringTokenizer(resultTokenizer.nextToken(), "|");
		
			StringTokenizer staticSegmentTokenizer =
					   new StringTokenizer(recordTokenizer.nextToken(), "\t");
			 while (staticSegmentTokenizer.hasMoreTokens()) {
			 	if (j == 7) {
				 	eventRecord[j++] = 
						   new VarBindList(staticSegmentTokenizer.nextToken().trim());
				 } else
				 	eventRecord[j++] = staticSegmentTokenizer.nextToken().trim();
			 }					 
			records.addElement(eventRecord);
		}
		setDefaultCursor();
		return records;
	}

	public Vector getConfig(String probeFileName, int catagory, int subcat) {
		setWaitCursor(false);
		Vector records = new Vector();

	         String result = "";
                // Only these category/subcategory combinations send a request. Categories 6 and 7
                // are sent as 7 and 8, and 8 and 9 as 10 and 11 with subcategory 1. Any other
                // combination leaves result "" and returns an empty Vector.
                if ((catagory == 1 || catagory == 3 || catagory == 4 || catagory == 5) && subcat == 0)
        	         result = cs.rpc("config_rec " + probeFileName + " " + catagory);

        	if (catagory == 2 && subcat != 0)
            		result = cs.rpc("config_rec " + probeFileName + " " +  catagory + " " + subcat);

		if((catagory == 6) || (catagory == 7) ) {
			int k = catagory+1;
            		result = cs.rpc("config_rec " + probeFileName + " " +  k + " " + subcat);
            	}
                if((catagory == 8) || (catagory == 9) ) {
                        int k = catagory+2;
                        result = cs.rpc("config_rec " + probeFileName + " " +  k + " " + "1");
                }

 		// The raw reply is saved before "File not found" is replaced, so getResult still shows the
 		// server's text.
 		setResult(result);

		// The replacement text becomes one row holding a single field, so the table shows the
		// message instead of staying empty.
		if (result.equals("File not found"))
				result = "Information not Available" ;
			
		StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
		while (resultTokenizer.hasMoreTokens()) {
			StringTokenizer recordTokenizer =
				new StringTokenizer(resultTokenizer.nextToken(), "\t");
			
			Object[] configurationRecord = new Object[10];
			
			int i = 0;
				while (recordTokenizer.hasMoreTokens()) {
					// Slot 6, the seventh field, is parsed into a VarBindList; the other fields
					// stay trimmed Strings in a 10-slot row.
					if( i == 6 ) {
						configurationRecord[i++] = 
							new VarBindList(recordTokenizer.nextToken().trim());
					}
					else 
						configurationRecord[i++] = recordTokenizer.nextToken().trim();
					}
 			records.addElement(configurationRecord);
		}
		setDefaultCursor();
		return records;
	}

	/**
	 * Same row parsing as the overload above, but every field stays a String and no category is
	 * sent.
	 */
	public Vector getConfig(String probeFileName) {
		setWaitCursor(false);
		Vector records = new Vector();			
		String result = cs.rpc("config_rec " + probeFileName);
 		setResult(result);

		if (result.equals("File not found"))
				result = "Information not Available" ;
			
		StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
		while (resultTokenizer.hasMoreTokens()) {
			StringTokenizer recordTokenizer =
				new StringTokenizer(resultTokenizer.nextToken(), "\t");
			
			Object[] configurationRecord = new Object[10];
			
			int i = 0;
				while (recordTokenizer.hasMoreTokens()) {
			     configurationRecord[i++] = recordTokenizer.nextToken().trim();
				}
 			records.addElement(configurationRecord);
		}
		setDefaultCursor();
		return records;
	}

	
	
	public Vector getStatistics( String option, String type) {
		/**
		 * This method will return the result of the get_stat
		 * data (type-value) as a Vector
		 * 
		 * */
		setWaitCursor(false);
		Vector records = new Vector();
		
		Debug.println("Option holds : " + option);
		Debug.println("Type holds : " + type);
		
		// The type is wrapped in '|' characters after the option; the reply is returned as a flat
		// list of trimmed tab-separated values.
		String result = cs.rpc("get_stat " + option +" "+
							   "|"+type+"|");
		
		StringTokenizer resultTokenizer = new StringTokenizer(result, "\t");
		
		while (resultTokenizer.hasMoreTokens()){
			records.addElement(resultTokenizer.nextToken().trim());
		}
				
		setDefaultCursor();
		return records;
	}	

	public String getComments(int id) {
		// This method gives the currunt comments 
		// of a record to be editd by the user 
		// with the reocrd ID given to it
		setWaitCursor(false);
		// Record type 3 of get_rec; the reply is returned untrimmed.
		String result = cs.rpc("get_rec " + id + " 3");
		setDefaultCursor();
		return result;
	}

	public String updtComments(int id, String st) {
		// This method using for the update comments
		// for a riven record.
		setWaitCursor(false);
		// The comment text is appended raw after the id.
		String result = cs.rpc("updt_comment " + id + " " + st );
		setDefaultCursor();
		return result;
	}

	public String checkAccess() {
		setWaitCursor(false);
		String result = cs.rpc("check_access");
		setDefaultCursor();
		return result;
	}

	public String createServiceEvent(String st) {
		setWaitCursor(false);
		// The leading 0 is sent before the caller's text on every call.
		String result = cs.rpc("service_event 0 " + st );
		setDefaultCursor();
		return result;
	}

	/**
	 * Each tab-separated entry is "name|expandable|status|selectable". Missing trailing parts keep
	 * the defaults {"", "", "0", ""}, giving a node that is not expandable, has status 0 and is
	 * not selectable. A non-numeric status throws NumberFormatException.
	 */
	public Vector getChildren(String path) {
    	
    	setWaitCursor(false);
    	Vector nodes = new Vector(20);
    	NodeInfo nodeInfo = null;
    	
    	String children = cs.rpc("get_chld " + path);
    	StringTokenizer stringTokenizer = 
    					new StringTokenizer(children,"\t");
    	while(stringTokenizer.hasMoreElements()) {
    		String subToken = (String)stringTokenizer.nextElement();
    		StringTokenizer token = 
    				new StringTokenizer(subToken,"|");
    		String param[] = {"","","0",""};
    		int j = 0;
    		while(token.hasMoreElements()) {
    			param[j++] = 
    				((String)token.nextElement()).trim();
    		}
    		String nodeName = param[0];
    		boolean expandable = param[1].equals("1");
    		int status = Integer.parseInt(param[2]);
    		boolean selectable = param[3].equals("1");
    		nodeInfo = new NodeInfo(nodeName,expandable,status,selectable);
    		nodes.addElement(nodeInfo);    		
    	}
    	setDefaultCursor();
    	return nodes;
    }
	
	/**
	 * The local path is updated only after the rpc returns, and the reply is not checked, so
	 * anchorPath records what was requested rather than what the server accepted.
	 */
	public void setAnchor(String path) {
		setWaitCursor(false);
		cs.rpc("anchor " + path);
		anchorPath = path;
		setDefaultCursor();
	}
	
	public String getAnchor() {
		return anchorPath;
	}
	
	/**
	 * The following method return the all the available
	 * email address in the CST server
	 */
	 
	public String getAllEmails() {
		// Like the other email calls below, it leaves the cursor unchanged and returns the reply
		// as it is.
		String emailStr = cs.rpc("get_all_emails");
		return emailStr;
	}
	
	/**
	 * This method returns the events for a particular email
	 * @param email String containing the email
	 * @return String containing events 
	 */	
	public String getEventsForEmail(String email) {
		String eventStr = cs.rpc("get_events_for_email "+email);
		return eventStr;
	}
	/**
	 * This method sets the list of Emails for an Event.
	 * @param evEm the event and email data
	 * @param opt option passed along to the server
	 */
	public String setEventsForEmail(String evEm, String opt) {
		String result = "";
		result = cs.rpc("set_emails_for_event "+evEm + " "+opt); 
		return result;	
	}		
	/** method to delete an existing mail id
	 * @param mailId mail id which has to be deleted.
	 */
	public String delAddress(String mailId) {
        // The id is trimmed before sending; the other arguments here are sent untrimmed.
        String result = cs.rpc("delete_email "+mailId.trim());
        return result;
    }
	/**
	 * The following two methods are used for
	 * the TriggerPoll setting 
	 */
	public String getPreferences() {
		// Only the first tab entry of the reply is read, and its value after '|' is returned; a
		// missing entry or value gives "".
		setWaitCursor(false);
		String pref = cs.rpc("get_pref");
		if(pref == null) return "";
		StringTokenizer stringTokenizer = 
						new StringTokenizer(pref,"\t");
		if(stringTokenizer.hasMoreElements()) {
			String subToken = 
				(String)stringTokenizer.nextElement();
			StringTokenizer token = 
					new StringTokenizer(subToken,"|");
			String param = null;
			if(token.hasMoreElements()) {
				param = (String)token.nextElement();
			}
			String value = null;
			if(token.hasMoreElements()) {
				value = (String)token.nextElement();
				setDefaultCursor();
				return value;
			}
		}
		setDefaultCursor();
		return "";
	}	
	
	public void setPreferences(String email) {
		setWaitCursor(false);
		// Sends two pairs: the given recipients and a fixed trigger poll interval of "7".
		cs.rpc("set_pref EMAIL_RECIPIENTS|" + 
					 email + "\t" +
					 "TRIGGER_POLL_INTERVAL|" +
					 "7");
		setDefaultCursor();
	}
	
	/**
	 * The media word becomes the command verb, such as the PRINTER or EMAIL constants. A param of
	 * -1 sends three words, and any other value is appended as a fourth.
	 */
	public String sendReports(String media, String location, String fileName, int param) {
		 /*
		  * print printable_file parameter1 parameter2
		  */
		String result = "";
		setWaitCursor(false);
		if (param == -1)// this param will be -1 if printing any normal files
			result = cs.rpc(media+" "+location+" "+fileName);
		else  			// this param will be soemthing else if printing 
											// cst History 
			result = cs.rpc(media+" "+location+" "+fileName+" "+param);
		setDefaultCursor();
		return result;
		}
	
		public String sendReports(String fileName, int param) {
 			String result ="";
		setWaitCursor(false);
 			// Uses the same command word as the EMAIL2SUN constant, followed by the file name and
 			// param.
 			result= cs.rpc("email2sun"+" "+fileName+" "+param);
		setDefaultCursor();
		return result;
	}

	public String send_registration() {
		String res= cs.rpc("reg_submit ");
		return res;
	}

	public String reg_unlock(String keyStr) {
		String res= cs.rpc("reg_unlock " + keyStr);
		return res;
	}

	public String get_info (String fname) {
		String result = cs.rpc("get_info " + fname);
		return result;	
	}

	/**
	 * The reply is expected as "status|expiry" then a tab and the mode, e.g. "S|E\tM" stores S, E
	 * and M. Parts that are missing leave the previous cached values unchanged, and the status is
	 * returned.
	 */
	public String reg_info() {
		 String res= cs.rpc("reg_info");
		String res_bk = "";
		Debug.println("Reg info gives : " + res);
		StringTokenizer st = new StringTokenizer(res,"\t");
    		if(st.hasMoreElements()) { 
			res_bk = (String)st.nextElement();
		if(st.hasMoreElements()) { 
			mode = (String)st.nextElement();
		}
		}
    		StringTokenizer strtokk = new StringTokenizer(res_bk,"|");
		if(strtokk.hasMoreElements()) {
			reg_status = (String)strtokk.nextElement();
		if(strtokk.hasMoreElements())
			reg_exp = (String)strtokk.nextElement();
		}
		return reg_status;
	}
	
	private String reg_status;
	private String reg_exp;
	/**
	 * Returns the value cached by the last reg_info call; there is no server round trip.
	 */
	public String reg_mode() {
		return mode;
	}
	public String reg_expire() {
		return reg_exp;
	}

	public String getStatus() {
			setWaitCursor(false);
			String result = cs.rpc("get_status");
			setDefaultCursor();
			return result;
	}

	public String getAppStatus() {
			setWaitCursor(false);
			String result = cs.rpc("get_app_status");
			setDefaultCursor();
			return result;
	}

	public String getMiddleware() {

		setWaitCursor(false);
                String result = cs.rpc("get_middleware");
                setDefaultCursor();
                return result;
	}
	
	public String getEnterpriseName() {
		setWaitCursor(false);
		// The field name is quoted so its space stays in one argument; the reply is trimmed.
		String result = cs.rpc("get_admin_customer \"Customer Name\"").trim();
		setDefaultCursor();
		return result;
	}

	/** The following two string array hold the 
	 * list of available options to be used for 
	 * accessing the values in the getAdmin and getCore methods.
	 */
	public static final String[] ADMIN_PARAM = {
		"Customer Name",
		"Business Unit",
		"Ticker Symbol",
		"Street Address",
		"City",
		"State",
		"Country",
		"Zip Code",
		"Admin Contact Name",		
		"Admin Contact Phone",
		"Admin Pager",
		"Admin Email",
		"Alternate Contact Name",
		"Alternate Contact Phone",
		"Alternate Pager",
		"Alternate Email",
		"Primary Sun Contact Name",
		"Primary Sun Contact Phone",
		"Primary Sun Contact Pager",
		"Primary Sun Contact Email",
		"Secondary Sun Contact Name",
		"Secondary Sun Contact Phone",
		"Secondary Sun Contact Pager",
		"Secondary Sun Contact Email",
		"Customer ID",
		"Registration Key",
		"Cst Account",
		"Agreement Status",
		"Service Type",
		"Transport Mode",
	};
	/**
	 * Maps each admin field name to its position in ADMIN_PARAM, so getAdmin can place reply
	 * values by name.
	 */
	private static final Hashtable adminHT = new Hashtable(ADMIN_PARAM.length);
		static {
			for (int i = 0; i < ADMIN_PARAM.length ; i++)
				adminHT.put(ADMIN_PARAM[i], new Integer(i));
		}
	public static final String[] CORE_PARAM = {
		SERIAL_NUMBER_OF_SYSTEM,
		TYPE_OF_SYSTEM, 
		"Environment Type",
		"Application Type",
		BUILDING_NUMBER, 
		ROOM_LAB_NUMBER, 
		"Street Address", 
		"City", 
		SERVICE_CONTRACT_LEVEL,
		"Service Contract ID", 
		"Contract Expiration Date",
		"Key Application(s)", 
		"Application Server", 
		"If Yes, Which Application",
		"Shutdown Notify Contacts",
		"Approx. # of Users Affected", 
		"Cost of Downtime Per Hour",
		"Rented/Owned/Leased", 
		"Rent/Lease Expires on",
		"Rented/Leased From",
		"Rent/Lease PO"
	};
	/**
	 * Same name-to-index lookup as adminHT, for CORE_PARAM.
	 */
	private static final Hashtable coreHT = new Hashtable(CORE_PARAM.length);
		static {
			for (int i = 0; i < CORE_PARAM.length ; i++)
				coreHT.put(CORE_PARAM[i], new Integer(i));
		}

	/**
	 * Each tab entry "name|value" is stored at the index of its name. Unknown names and entries
	 * without a value are ignored, and fields the server omits stay null.
	 */
	public String[] getAdmin(){
                setWaitCursor(false);
                String admin = cs.rpc("get_admin_customer");
                String[] strings = new String[ADMIN_PARAM.length];
                StringTokenizer stringTokenizer = new StringTokenizer(admin,"\t");
		Integer tmp;
                while(stringTokenizer.hasMoreElements()) {
                        String subToken =
                                (String)stringTokenizer.nextElement();
                        StringTokenizer token =
                                new StringTokenizer(subToken,"|");
                        String param = null;
                        if(token.hasMoreElements()) {
                                param = (String)token.nextElement();
                        }
                        String value = null;
                        if(token.hasMoreElements()) {
                                value = (String)token.nextElement();
				int index;
				if( ((tmp=(Integer)adminHT.get(param))!=null) &&
					((index=tmp.intValue()) >= 0))
                                	strings[index] = value;
                        }
                }
                setDefaultCursor();
                return strings;
        }

        /**
         * Sends every ADMIN_PARAM name in order with values[i], so values needs at least that many
         * elements; a null element is sent as the text "null".
         */
        public void setAdmin(String[] values){
		setWaitCursor(false);
		StringBuffer argument = new StringBuffer();
		for(int i = 0; i < ADMIN_PARAM.length; i++){
			argument.append(ADMIN_PARAM[i] + "|" + values[i]+"\t");
		}
		cs.rpc("set_admin_customer " + argument.toString());
		setDefaultCursor();
	}

	/**
	 * Same name-based placement as getAdmin, using coreHT and CORE_PARAM order.
	 */
	public String[] getCore(){
                setWaitCursor(false);
                String core = cs.rpc("get_user_core_data");
                String[] strings = new String[CORE_PARAM.length];
                StringTokenizer stringTokenizer = new StringTokenizer(core,"\t");
		Integer tmp;
                while(stringTokenizer.hasMoreElements()) {
                        String subToken =
                                (String)stringTokenizer.nextElement();
                        StringTokenizer token =
                                new StringTokenizer(subToken,"|");
                        String param = null;
                        if(token.hasMoreElements()) {
                                param = (String)token.nextElement();
                        }
                        String value = null;
                        if(token.hasMoreElements()) {
                                value = (String)token.nextElement();
                                int index;
                                if(((tmp=(Integer)coreHT.get(param))!=null) &&
                                        ((index=tmp.intValue())>=0))
					strings[index] = value;
				}
                }
		setDefaultCursor();
		return strings;
	}

        /**
         * names and values are parallel arrays; values must be at least as long as names, and only
         * the listed names are sent.
         */
        public void setCore(String names[], String values[]){
		setWaitCursor(false);
		StringBuffer command = new StringBuffer();
		for(int i = 0; i < names.length; i++){
			command.append(names[i] + "|" + values[i]+"\t");
		}
		cs.rpc("set_user_core_data " + command.toString());
		setDefaultCursor();
	}

	public void setConfPair(String fileName, String nString, String vString){
        setWaitCursor(false);
        // The key and file name go inside quotes with the trailing 5, then the value and the
        // action name after '|'; nameReplace and addConfPair use the same format with other
        // actions.
        String result = cs.rpc("file_edit \""+nString+"|"+fileName+"|5"+"\" "+vString+"|cst_modify");
		setResult(result);
        setDefaultCursor();
    }

	public String nameReplace(String fileName, String nString, String vString){
        setWaitCursor(false);
        String result = cs.rpc("file_edit \""+nString+"|"+fileName+"|5"+"\" "+vString+"|cst_name_replace");
		setResult(result);
        setDefaultCursor();
		return result;
    }

	public void createConfPair(String fileName, String nString, String vString){
    setWaitCursor(false);
    // Unlike the file_edit commands, cst_conf_add sends no trailing 5 inside the quotes.
    String result = cs.rpc("cst_conf_add \""+nString+"|"+fileName+"\" "+vString);
    setResult(result);
    setDefaultCursor();
    }
/*
 * getConfList lists the entries of a conf file; if listing
 * fails, the given keys are added first and the list is retried
 */	
	public Vector getConfList(String fileName, String[] keyName){
        setWaitCursor(false);
		Vector records = new Vector();
		String result = cs.rpc("file_edit |"+fileName+"|5"+" |cst_list");
		
		setResult(result);

		// When listing fails, every key is added with a blank value. Only the last add's reply is
		// checked: DONE triggers a second listing, and anything else gives "File not found" joined
		// directly to the file name. keyName must not be empty on this path.
		if (result.startsWith("ERROR")) {
			for (int i=0; i<keyName.length - 1; i++)
				cs.rpc("file_edit \""+keyName[i]+"|"+fileName+"|5"+"\" "+" "+"|cst_add");	
			result = cs.rpc("file_edit \""+keyName[keyName.length-1]+"|"+fileName+"|5"+"\" "+" "+"|cst_add");
			if(result.startsWith("DONE"))
               			result = cs.rpc("file_edit |"+fileName+"|5"+" |cst_list");
			else
				result = "File not found"+fileName;
		}

		StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");

        while (resultTokenizer.hasMoreTokens()) {
		StringTokenizer recordTokenizer =
                new StringTokenizer(resultTokenizer.nextToken(), "\t");
            
			// Each line becomes up to 10 trimmed tab fields; unused slots stay null.
			String[] confRecord = new String[10];
            
			int i = 0;
                while (recordTokenizer.hasMoreTokens()) {
                     confRecord[i] = recordTokenizer.nextToken().trim();
					 i++;
                }
            records.addElement(confRecord);
        }
        setDefaultCursor();
        return records;
    }
/*
 * 
 * addConfPair Method is to Add a new Key and 
 * its corresponding value pair to an existing file 
 * 
 */
	public void addConfPair(String fileName, String nString, String vString){
        setWaitCursor(false);
        // When either argument is null no request is sent and resultStr keeps its earlier value.
        if(nString != null && vString != null) {
        	String result = cs.rpc("file_edit \""+nString+"|"+fileName+"|5"+"\" "+vString+"|cst_add");
        	setResult(result);
        }
        setDefaultCursor();
    }

/**
 * Method to get the Agent list under /var/opt/SUNWcst/groups
 * directory.
 */
    public Vector getAgentList() {
        setWaitCursor(false);
        Vector records = new Vector();
        String result = cs.rpc("group_manager \"LIST|/var/opt/SUNWcst/groups\" "+"|cst_list");
	// A listing that starts with "global.mem" is replaced by the entries of that member file in
	// the groups directory, and those entries are parsed into the same 10-slot rows.
	if (result.startsWith("global.mem"))
		result = cs.rpc("file_edit \"|/var/opt/SUNWcst/groups/global.mem\" |cst_list");
        StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
        while (resultTokenizer.hasMoreTokens()) {
            StringTokenizer recordTokenizer =
                new StringTokenizer(resultTokenizer.nextToken(), "\t");
            String[] confRecord = new String[10];
            int i = 0;
                while (recordTokenizer.hasMoreTokens()) {
                     confRecord[i] = recordTokenizer.nextToken().trim();
						i++;
                }
            records.addElement(confRecord);
        }
        setDefaultCursor();
        return records;
    }
}
