/*
 * Holds the emulator's settings as typed option objects: the constructor sets defaults,
 * readFromFile can overwrite them from config.ini, parseCommandLine can then overwrite them from
 * arguments, and saveToFile writes them back. Each option stores and loads itself under a section
 * prefix such as "sound." or "diskA." passed to saveTo and readFrom. Boolean and choice switches
 * are found by name in two maps filled in the constructor, so a new switchable option needs both a
 * field and a map entry.
 */
package bk2010.preferences;

import bk2010.preferences.storage.ConfigFile;
import bk2010.preferences.types.Choice;
import bk2010.preferences.types.Disk;
import bk2010.preferences.types.OnOff;
import bk2010.preferences.types.Tape;

import java.io.File;
import java.util.HashMap;

public class MachineConfiguration {
	/**
	 * A relative File, so config.ini is resolved against the process's working directory.
	 */
	ConfigFile configFile = new ConfigFile(new File("config.ini"));
	
	public Choice machine = new Choice("Machine type", MachineBase.modes); 
	public Choice AY = new Choice("AY-3-8910", AYModes.modes);
	public Choice Covox = new Choice("Covox", CovoxModes.modes);
	public OnOff filterSound = new OnOff("Filter", true);
	public OnOff noSound = new OnOff("No sound");
	public OnOff fakeTape = new OnOff("Tape<->.bin", true);

	public Disk diskA = new Disk("a.img");
	public Disk diskB = new Disk("b.img");
	public Tape readTape = new Tape("in.wav", false);
	public Tape writeTape = new Tape("out.wav", true);
	
	public Choice screenSize = new Choice("Screen Size", ScreenSizes.modes);
	public Choice interpolateWhen = new Choice("Interpolate when ...", InterpolateWhen.conditions);
	public OnOff multicolor = new OnOff("Multicolor", true);
	public Choice monoColor = new Choice("Monochrome", MonoColor.colors);
	public Choice afterglow = new Choice("Afterglow", Afterglow.frames);

	public OnOff debugger = new OnOff("debugger");

	
	/**
	 * parseCommandLine sets this to true again whenever it recognized at least one argument.
	 */
	public boolean doLaunch = true;
	/**
	 * Stays null unless "-bin" is followed by a value.
	 */
	public String launchBin;
	
	/**
	 * Keys are switch names without the leading dash and without a "no" prefix, e.g. "filter" for
	 * both "-filter" and "-nofilter".
	 */
	HashMap<String,OnOff> swOO = new HashMap<String,OnOff>(5);
	HashMap<String,Choice> swChoice = new HashMap<String, Choice>(7);
	
	public MachineConfiguration() {
		// Defaults that readFromFile or a command-line switch may later replace.
		Covox.select(CovoxModes.DISABLED);
		screenSize.select(5);
		monoColor.select(0);
		afterglow.select(0);
		
		swOO.put("filter", filterSound);
		swOO.put("silent", noSound);
		swOO.put("faketape", fakeTape);
		swOO.put("multicolor", multicolor);
		swOO.put("debug", debugger);
		
		swChoice.put("ay", AY);
		swChoice.put("covox", Covox);
		swChoice.put("screensize",screenSize);
		swChoice.put("interpolate",interpolateWhen);
		swChoice.put("monocolor",monoColor);
		swChoice.put("afterglow",afterglow);
	
	}
	
	/**
	 * Returns true if any argument was recognized. Unknown "-" switches are skipped silently, and
	 * non-dash arguments are printed as invalid. A value-taking switch given as the last argument
	 * still counts as recognized but changes nothing.
	 */
	public boolean parseCommandLine(String[] args) {
		if (args == null) return false;
		if (args.length < 1) return false;
		int lim = args.length;
		boolean result = false;
		for(int i=0; i<lim; i++) {
			String cname = args[i];
			// An empty string is rejected here before charAt could throw.
			if (cname.isEmpty() || cname.charAt(0) != '-') {
				System.out.printf("Invalid command line argument: %s\n", cname);
			} else {
				switch (cname) {
				case "-bk0010" :
				case "-bk10" :
				case "-b10" :
					machine.select(0);
					result = true;
					break;
				case "-bk0010d" :
				case"-bk10d" :
				case "-b10d" :
					machine.select(1);
					result = true;
					break;
				case "-bk0010bd" :
				case "-bk10bd" :
				case "-b10bd" :
					machine.select(2);
					result = true;
					break;
				case "-bk0011" :
				case "-bk11" :
				case "-b11" :
				case "-bk0011m" :
				case "-bk11m" :
				case "-b11m" :
					machine.select(3);
					result = true;
					break;
				case "-a" :
				case "-deva":
				case "-diska":
				case "-da":
				case "-drivea":
				case "-fda":
					// The pre-increment consumes the following argument as the image name, so it
					// is not parsed as a switch.
					if (++i < lim) diskA = new Disk(args[i]);
					result = true;
					break;
				case "-b" :
				case "-devb":
				case "-diskb":
				case "-db":
				case "-driveb":
				case "-fdb":
					if (++i < lim) diskB = new Disk(args[i]);
					result = true;
					break;
				case "-wt" :
				case "-tapeout":
				case "-writetape":
					if (++i < lim) writeTape = new Tape(args[i], true);					
					result = true;
					break;
				case "-rt":
				case "-tapein":
				case "-readtape":
					if (++i < lim) readTape = new Tape(args[i], false);					
					result = true;
					break;
				case "-bin":
					if (++i < lim) launchBin = args[i];
					result = true;
					break;
				// Accepted only so that it counts as recognized.
				case "-run":
					result = true;
					break;
					
				default:
					// "-name" / "-noname" switches, optionally followed by an explicit value
					boolean state = true;
					String part = cname.substring(1).toLowerCase();
					// "-nofilter" gives part "filter" with state false.
					if (part.startsWith("no")) {
						state = false;
						part = part.substring(2);
					}
					OnOff oosw = swOO.get(part);
					if (oosw != null) {
						if (i+1<lim) {
							// A false-like value flips state and then falls through to the i++
							// that consumes it, so "-nofilter off" ends with state true. Any other
							// next argument is left unconsumed and parsed as its own switch.
							switch(args[i+1].toLowerCase()) {
								case "0":
								case "no":
								case "off":
								case "false":
									state = !state;
								case "1":
								case "yes":
								case "on":
								case "true":
									i++;
									break;
							}
						}
						oosw.setState(state);	
						result = true;
					} else {
						Choice csw = swChoice.get(part);
						// A choice switch needs a following value. If select rejects it, the value
						// is not consumed and is handled as the next argument.
						if ((csw != null)&& (i+1<lim)) {
							String choice = args[i+1];
							if (csw.select(choice)) {
								result = true;
								i++;
							} 
						}
					}
				}
			}
		}
		
		if (result) {
			doLaunch = true;
		}
		return result;
	}
	
	/**
	 * Returns the result of writeToDisk, so a failed write returns false after every option has
	 * already been stored in configFile.
	 */
	public boolean saveToFile() {
		machine.saveTo(configFile, "general.");
		AY.saveTo(configFile, "sound.");
		Covox.saveTo(configFile, "sound.");
		filterSound.saveTo(configFile, "sound.");
		noSound.saveTo(configFile, "sound.");
		fakeTape.saveTo(configFile, "sound.");
		diskA.saveTo(configFile, "diskA.");
		diskB.saveTo(configFile, "diskB.");
		readTape.saveTo(configFile, "readTape.");
		writeTape.saveTo(configFile, "writeTape.");
		screenSize.saveTo(configFile, "screen.");
		interpolateWhen.saveTo(configFile, "screen.");
		multicolor.saveTo(configFile, "screen.");
		monoColor.saveTo(configFile, "screen.");
		afterglow.saveTo(configFile, "screen.");
		debugger.saveTo(configFile, "general.");
		return configFile.writeToDisk();
	}
	
	public boolean readFromFile() {
		// On a failed read every field keeps its current value.
		if (!configFile.readFromDisk()) return false;
		
		machine.readFrom(configFile, "general.");
		AY.readFrom(configFile, "sound.");
		Covox.readFrom(configFile, "sound.");
		filterSound.readFrom(configFile, "sound.");
		noSound.readFrom(configFile, "sound.");
		fakeTape.readFrom(configFile, "sound.");
		diskA.readFrom(configFile, "diskA.");
		diskB.readFrom(configFile, "diskB.");
		readTape.readFrom(configFile, "readTape.");
		writeTape.readFrom(configFile, "writeTape.");
		screenSize.readFrom(configFile, "screen.");
		interpolateWhen.readFrom(configFile, "screen.");
		multicolor.readFrom(configFile, "screen.");
		monoColor.readFrom(configFile, "screen.");
		afterglow.readFrom(configFile, "screen.");
		debugger.readFrom(configFile, "general.");
		return true;
	}
}
