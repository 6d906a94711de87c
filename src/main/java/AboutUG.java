/**
 * Holds one constant help text that points users to the CST 3.5 installation and operations guide
 * and to an accessible version of it.
 */
class AboutUG {
    /**
     * Some pieces end in a newline plus a space, so the line after each starts one space in.
     */
    public static final String ABOUT_UG = 
	"              CSTv3.5 User's Guide\n\n"+
	"The CST 3.5 Customer Installation and Operations Guide includes details \n"+
	"on installing, configuring, and operating all aspects of CST version 3.5.\n "+
	"All sections of the GUI, the included robust functionality, and the terms\n "+
	"used throughout the application are also detailed.\n"+
	"To view this guide, please visit the following URL:\n"+
	"http://www.vendor.example/service/support/cst/\n"+
	"* For an accessible version of the user guide, see \n"+
	"http://docs.vendor.example\n\n ";
}
