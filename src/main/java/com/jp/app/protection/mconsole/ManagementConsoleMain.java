/*
 * Starts the management console either as a Swing GUI or as a one-shot command-line run, depending
 * on the arguments given to main. Static initialization fills every text constant and the string
 * table through prepare and decode. It then builds the single instance that main, the command
 * handler and the GUI share. main parses arguments with commons-cli: with no arguments, or only a
 * config option, it initializes the application, installs JavaHelp and posts the GUI start to the
 * Swing event thread, while a command option hands the instance to
 * ManagementConsoleCommandLineMain instead. Preferences supply the chosen look and feel and the
 * saved server connections, to which an SSL RMI client socket factory is attached; launcher config
 * files are read with a keyed reader first and an unencrypted reader as fallback.
 */
package com.jp.app.protection.mconsole;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.CustomFontTheme;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;

import com.infopanel.AboutFrame;
import dev.gui.HelpSupport;
import dev.gui.Java6ExternalBrowser;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.jh.ContextHelpManager;
import dev.kit.appshell.jh.HelpSetService;
import dev.kit.appshell.jh.JavaHelpHandler;
import dev.kit.appshell.jh.JavaHelpProvider;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.gui.ConsoleApplication;
import dev.util.PreferencesUtils;
import dev.util.StringUtils;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.help.CSH;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ManagementConsoleMain extends ConsoleApplication {
	
    // constants decoded from the encoded string table at class load
    public static final String helpOption;
    public static final String launcherKey;
    private static final String readerKeyName;
    private static final String readerKey;
    public static final String commandOption;
    public static final String configOption;
	public static final String prefsNodeName;

    public static final boolean debugMode = false;
	/**
	 * Built at the end of the static block, once prefsNodeName has been assigned, because the
	 * constructor passes that node name to the superclass; main and handleCommandLine both use
	 * this one object.
	 */
	private static final ManagementConsoleMain instance;
	
	protected AboutFrame aboutFrame;
	protected static boolean helpLoaded;
	protected static boolean commandLineUsed;
	
	protected static Options cliOptions;
	
	/**
	 * Indexed text table for preference keys, look-and-feel names and classes, the help set, usage
	 * text and about text; uses refer to fixed positions, so reordering the assignments below
	 * changes which text each use gets.
	 */
	private static final String[] strings;
	
	static {
		// Static initializers run in source order, so the array has to exist before the indexed
		// assignments that follow.
		strings = new String[35];
		helpOption = decode(prepare(""));
		launcherKey = decode(prepare(""));
		commandOption = decode(prepare(""));
		configOption = decode(prepare(""));
		readerKeyName = decode(prepare(""));
		readerKey = decode(prepare(""));
		
		prefsNodeName = decode(prepare(""));
		strings[0] = decode(prepare(""));
		strings[1] = decode(prepare(""));
		strings[2] = decode(prepare(""));
		strings[3] = decode(prepare(""));
		strings[4] = decode(prepare(""));
		strings[5] = decode(prepare(""));
		strings[6] = decode(prepare(""));
		strings[7] = decode(prepare(""));
		strings[8] = decode(prepare(""));
		strings[9] = decode(prepare(""));
		strings[10] = decode(prepare(""));
		strings[11] = decode(prepare(""));
		strings[12] = decode(prepare(""));
		strings[13] = decode(prepare(""));
		strings[14] = decode(prepare(""));
		strings[15] = decode(prepare(""));
		strings[16] = decode(prepare(""));
		strings[17] = decode(prepare(""));
		strings[18] = decode(prepare(""));
		strings[19] = decode(prepare(""));
		strings[20] = decode(prepare(""));
		strings[21] = decode(prepare(""));
		strings[22] = decode(prepare(""));
		strings[23] = decode(prepare(""));
		strings[24] = decode(prepare(""));
		strings[25] = decode(prepare(""));
		strings[26] = decode(prepare(""));
		strings[27] = decode(prepare(""));
		strings[28] = decode(prepare(""));
		strings[29] = decode(prepare(""));
		strings[30] = decode(prepare(""));
		strings[31] = decode(prepare(""));
		strings[32] = decode(prepare(""));
		strings[33] = decode(prepare(""));
		strings[34] = decode(prepare(""));

        // sessionId is assigned here, before its declaration further down, which Java allows for a
        // plain assignment; an initializer added to that declaration would run later and overwrite
        // this value. The current time in milliseconds is appended to the decoded prefix.
        sessionId = decode(prepare("")) + new Date().getTime();
        instance = new ManagementConsoleMain(prefsNodeName);
        helpLoaded = false;
        commandLineUsed = false;
	}
	
    protected static String sessionId;
    public static String getSessionId() {
        return sessionId;
    }

    public ManagementConsoleMain(String baseConfigNode) {
		super(baseConfigNode);
	}
	
	@Override
	public void refreshServerConnections() {
		boolean legacyMode = AppSettings.legacyMode;
		// Clearing first keeps a repeated refresh from duplicating connections already in the
		// list.
		consoleConfig.getServerConnections().clear();
		consoleConfig.getServerConnections().addAll( ServerConnection.fromPreferences(getPreferences()) );
		for(ServerConnection connection : consoleConfig.getServerConnections()) {
			// Connections are rebuilt from preferences on every refresh, so the factory is
			// attached again each time; when legacyMode is set, the loop stops after the first
			// connection.
			connection.setSocketFactory(new RMISSLClientSocketFactory());			
            if( legacyMode ) break;
		}
	}
	
	@Override
	public void saveServerConnections() {
		// Counterpart of refreshServerConnections: writes the current in-memory list back to the
		// same preferences.
		ServerConnection.toPreferences(getPreferences(), consoleConfig.getServerConnections());
	}
	
	public void startGui() {
		// Defers frame creation to the Swing event thread; main calls this only after start has
		// finished on the calling thread.
		SwingUtilities.invokeLater(new GuiStarter(this));
	}
	
	protected void start(boolean startHelp) throws HeadlessException {
		super.initApplication();
		if (startHelp) loadHelp(); 
	}
	
	private void loadHelp() {
		
		// Any Throwable is printed and swallowed, so a help failure does not stop the console from
		// starting.
		try {
			/* load help */
			HelpSupport.install(new JavaHelpProvider());			
			List<String> helpSets = new ArrayList<String>();
			helpSets.add(strings[1]);										
			// The help set is registered as a service keyed by HelpSet.class and built from the
			// single entry strings[1].
			serviceRegistry.addService(HelpSet.class, new HelpSetService(helpSets.toArray(new String[helpSets.size()])));
			setHelpHandler(new JavaHelpHandler());
			CSH.addManager(new ContextHelpManager());						
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		
		// parseArguments returns false after a usage print, a parse error or a command-line
		// command, and then neither initialization nor the GUI runs.
		if ( parseArguments(args) ) {
	        Java6ExternalBrowser.init();
			
			instance.start(true);
			instance.startGui();
		}		
	}
	
	@Override
	public void installLookAndFeels() {
		// Returns early without a display, so no Swing or Alloy calls are made on headless
		// systems.
		if(GraphicsEnvironment.isHeadless()) return;

		AlloyLookAndFeel.setProperty(strings[22], strings[25]);

		// Each call pairs a display name with a class name. strings[3] is also the default in
		// getLookAndFeelName and the case applyLookAndFeel handles itself, so these entries must
		// stay in step.
		UIManager.installLookAndFeel(strings[19], strings[3]);
        UIManager.put(strings[20], Boolean.FALSE);
        PlasticLookAndFeel.setTabStyle(strings[18]);

		UIManager.installLookAndFeel(strings[21], strings[17]);
		UIManager.installLookAndFeel(strings[23], strings[15]);
		UIManager.installLookAndFeel(strings[16], strings[24]);
		UIManager.installLookAndFeel(strings[26], strings[2]);

	}
	
	@Override
	public void applyLookAndFeel(String laf) {
		if(GraphicsEnvironment.isHeadless()) return;

		// For this look and feel, the Alloy instance is built here with a custom font theme of
		// three font names instead of by class name. Unless legacyMode is set, the method returns
		// so the base class does not apply it a second time.
		if(laf.equals(strings[3])) {
			super.setLookAndFeel(new AlloyLookAndFeel(
				new DefaultAlloyTheme(	new CustomFontTheme(new String[] {
											strings[13], 
											strings[14], 
											strings[12]} ,11,9) )	) );	
			if (!AppSettings.legacyMode) return;
		}
		
		super.applyLookAndFeel(laf);
	}
	
	@Override
	public String getLookAndFeelName() {
		
		// Falls back to strings[3] when nothing is stored. A stored value equal to strings[5] is
		// replaced by strings[2], which installLookAndFeels registers.
		String ret = getPreferences().get(strings[4], strings[3]);
		if(strings[5].equals(ret)){
			ret = strings[2];
		}
		return ret;
	}

	public void showAboutDialog() {
    	// The frame and its texts are created once and reused on later calls.
    	if (aboutFrame == null) {  
		    aboutFrame = new AboutFrame(AppFrame.getMainFrame());
		    
		    VersionInfo versionInfo = new VersionInfo();
		    // Version text is built in a fixed order: strings[28], version, strings[31],
		    // strings[27], build version, strings[30].
		    aboutFrame.setVersionText(strings[28]+versionInfo.getVersion()+
						strings[31]+strings[27]+versionInfo.getBuildVersion()+strings[30] );
			aboutFrame.setDescription( strings[29] );
			
			aboutFrame.setAboutContent( AboutResources.aboutContent );
    	}
    	
    	// Runs on every call, so reopening the dialog re-packs and re-centres it.
    	aboutFrame.pack();    	
    	aboutFrame.centerOnScreen();
        aboutFrame.setVisible(true);
	}
	
	@Override
	public void macAbout() {
		showAboutDialog();
	}

	 @Override
	 public Preferences getPreferences() {
	        
	        // Checked before calling super, so it reflects whether the preferences field was null
	        // on entry.
	        boolean isFirstUsage = (preferences == null);
	        
	        Preferences p = super.getPreferences();
	        
	        // if that's the first usage then copy previous config, if such exist.
	        if( isFirstUsage ) {
		        try {
		            // The old node is copied only when prefsNodeName does not yet exist under p,
		            // so an existing current configuration is not touched by this step.
		            if (!p.nodeExists(ManagementConsoleMain.prefsNodeName)) {
		            	
		                String oldPrefsNodeName = strings[0];
				        try {
				        	if(Preferences.userRoot().nodeExists(oldPrefsNodeName)){	            
			                    PreferencesUtils.copy(Preferences.userRoot().node(oldPrefsNodeName), p, true);
				        	}
				        }catch (Exception e) {
							e.printStackTrace();
						}
		            }
		        }
		        catch(Exception e) {
		            e.printStackTrace();
		        }
	        }
	        return p;
	 }
	 
	 protected static boolean parseArguments(String args[])
	 {
	   // With no arguments the GUI starts; any argument makes the default false, and only
	   // handleCommandLine can turn it back to true.
	   boolean startGui = true;
		 
       Options o = buildOptions();

       if( args.length != 0 ) {
           startGui = false;
           CommandLineParser parser = new BasicParser();
           try {
               CommandLine line = parser.parse(o, args);
               startGui = handleCommandLine(line, o);
           }
           catch( ParseException e ) {
             // A parse error prints its message and leaves startGui false, so bad arguments never
             // open the GUI.
             System.out.println( e.getMessage() );
           }
       }
       
       return startGui;
		 
	 }
	 
	 protected static boolean handleCommandLine(CommandLine line, Options o) {
	
		 boolean startGui = true;
		 
         if( line.hasOption( ManagementConsoleMain.helpOption ) ) {                
        	 startGui = false;
        	 ManagementConsoleMain.printUsage(o);
        	 // When legacyMode is set, processing continues to the config and command options
        	 // after usage is printed.
        	 if (!AppSettings.legacyMode) return startGui;
        }
        
        String configFileName = null;                                   
        // find out config
                               
        if (line.hasOption (ManagementConsoleMain.configOption)) {               
            // Stays null when the option is absent; the value is passed on unchanged.
            configFileName = line.getOptionValue(ManagementConsoleMain.configOption);
        }                              
                         

        if( line.hasOption(ManagementConsoleMain.commandOption)) {                        
          String command = line.getOptionValue(ManagementConsoleMain.commandOption);
          // A null or empty command leaves startGui true. For example, a config option alone
          // starts the GUI, and this method does not use the config value.
          if( command != null && command.length() > 0 ) {
              startGui = false;                            

              // Hands over the shared instance, the possibly null config file name and the command
              // text.
              ManagementConsoleCommandLineMain.main(ManagementConsoleMain.instance, configFileName, command);                               
          }                                    				                                
      }

		 return startGui;
	 }
		
	 protected static void printUsage(Options o) {
	     // The separator is printed above and below the version lines.
	     String lineSeparator = strings[10];
	        System.out.println(lineSeparator);
	        VersionInfo info = new VersionInfo();                    
	        System.out.println(strings[8]+info.getFullVersion());
	        System.out.println(strings[7]);
	        System.out.println(lineSeparator);
	        
	        HelpFormatter formatter = new HelpFormatter();                            
	        formatter.printHelp(strings[9], strings[6], o, strings[11], false);
	 }
	 
    protected static Options buildOptions()
    {          
        // Options are built once and cached in cliOptions; later calls return the same object,
        // with help, config and command options, the last two taking one argument.
        if (null == ManagementConsoleMain.cliOptions) {
        	 
        	ManagementConsoleMain.cliOptions = new Options();
            
            // display help
            ManagementConsoleMain.cliOptions.addOption (new Option(ManagementConsoleMain.helpOption, strings[33]));
                    
            // we can config location of the config file
            ManagementConsoleMain.cliOptions.addOption(OptionBuilder.withArgName(ManagementConsoleMain.configOption).hasArg().withDescription(strings[32]).create(ManagementConsoleMain.configOption));
            
            // command argument
            ManagementConsoleMain.cliOptions.addOption(OptionBuilder.withArgName(ManagementConsoleMain.commandOption).hasArg().withDescription(strings[34]).create(ManagementConsoleMain.commandOption));
        }
        
        return ManagementConsoleMain.cliOptions;
                
    }
	 
    public static ProtectionLauncherConfig readLauncherConfig(File f) {
        
        ProtectionLauncherConfig ret = null;
        String excMsg = null;
         
        // The keyed reader is tried first; an IOException only records its message so that the
        // fallback can still run.
        ProtectionLauncherConfigReader configReader = createConfigReader(false);
        try {
            ret = configReader.read(f);                         
        } catch (IOException e) {
            excMsg = e.getMessage();
        }
        
        if ( ret == null ) {            
            // Fallback for files that the keyed read could not read, using a reader with
            // encryption skipped.
            configReader = createConfigReader(true);
            try {
                ret = configReader.read(f);                         
            } catch (IOException e) {
                excMsg = e.getMessage();
            }  
        }
        
        // If both reads fail, the exception carries the last recorded message. For example, if the
        // first read throws with message A and the second returns null without throwing, A is
        // reported.
        if ( ret == null) {
            throw new RuntimeException(excMsg);
        }         
        
        return ret;
    }

    public static ProtectionLauncherConfigReader createConfigReader(boolean doSkipEncryption) {
        
        ProtectionLauncherConfigReader ret;
        
        if (doSkipEncryption) {                        
            ret = new ProtectionLauncherConfigReader();
            ret.setSkipEncryption(true);            
        }
        else {                                
            // The reader key text is turned into bytes and paired with readerKeyName for the keyed
            // reader.
            byte[] bytes = StringUtils.toBytes(readerKey);
            ret = new ProtectionLauncherConfigReader (readerKeyName, bytes);
        }
        return ret;
    }

    // first step of decoding a string table entry: single characters get an extra mask
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        // Only one-character input gets the extra 0x25 mask, which combines with decode's first
        // key: index 0 then sees 113 ^ 37 = 84 in total.
        if (chars.length == 1) {
            chars[0] ^= 0x25;
        }
        return chars;
    }

    // second step: each character is masked with a key repeating every five positions
    private static String decode(char[] chars) {
        // Changes the array in place. XOR with the same key sequence undoes itself. For example,
        // index 7 uses 7 % 5 = 2, so key 39.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the canonical String instance for this text.
        return new String(chars).intern();
    }
}
