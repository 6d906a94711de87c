/**
 * Holds one constant help text, with no methods, telling users why shutdown, panic and suspend
 * outage events should carry cause codes and how to tag one event or, through Cause Assign, many
 * at once.
 */
class AboutCauseCode{

    /**
     * Built only by concatenating literals, so it is a compile-time constant; it opens with an
     * indented title and a blank line and ends with a blank line followed by one space.
     */
    public static final String ABOUT_CAUSECODE = 
	"               About CST Cause Code\n\nTo enable detailed analysis of availability inhibitors, using the event\n"+
	"collection by CST, it is strongly recommended that the following outage\n"+
	"events are annotated with cause codes which can be selected from the Event \n"+
	"Cause Code dialog in the CST History Folder:\n"+
	"      .System shutdown\n"+
	"      .System PANICed\n"+
	"      .System suspended\n"+
	"      .Subsystem PANICed\n"+
	"To assign cause code to a specific event,\n"+
	"   1.Select the event from the event list in the CST History folder.\n"+
	"   2.Invoke the Event Cause Code pop-up by clicking on the Update button \n"+
	"in the CST History folder in the `Event Cause Code' sub-panel.\n"+
	"   3.Determine if the event was Planned or Unplanned and select the \n"+
	"appropriate tab.\n"+
	"   4.Then select the broad category of the cause and then the detailed cause.\n"+
	"   5.Once the APPLY button is pressed, the event will be annotated with the \n"+
	"cause info.\n"+
	"The cause code choices are standardized and cannot be modified. To assign \n"+
	"cause codes to multiple outage events simultaneously use the Cause Assign \n"+
	"pop-up from the top global action task bar.\n"+
	"To get detailed description for the various cause codes (event reasons) \n"+
	"that are available in CST, please visit the following URL:\n"+
	"http://docs.vendor.example/source/817-3765-01/index.html\n\n ";

}
