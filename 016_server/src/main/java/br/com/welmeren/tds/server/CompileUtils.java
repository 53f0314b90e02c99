package br.com.welmeren.tds.server;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map handed to a compile request.
 */
public class CompileUtils {
	
	/**
	 * Compile Parameters to SmartClient
	 * 
	 * @param environment Environment to use in compile
	 * @param file File to compile
	 * @param isCheckSumValid If CheckSum is valid
	 * @param includeList Includes to use in compile
	 * @param showPreCompilerResult Show the result of PPO
	 * @return Map with parameters
	 */
	public static Map<String, Object> getCompileParameters(String environment, File file, boolean isCheckSumValid, String includeList, boolean showPreCompilerResult){
		 // Callers read values by these exact key strings, so renaming a key changes what they
		 // find.
		 Map<String, Object> parameters = new HashMap<String, Object>();
		 parameters.put("environment", environment);
		 parameters.put("file", file.getAbsolutePath());
		 // The isCheckSumValid flag is stored under the key "checkSum".
		 parameters.put("checkSum", isCheckSumValid);
		 // These options are always false here and cannot be set by callers.
		 parameters.put("debugAphInfo", false);
		 parameters.put("gradualSending", false);
		 parameters.put("leavePPOFile", false);
		 parameters.put("includeList", includeList);
		 parameters.put("showPreCompilerResult", showPreCompilerResult);
		 
		 return parameters;
	}

}
