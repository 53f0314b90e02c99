/*
 * Keeps a process-wide table of integer handles, each mapped to a File and, once opened, to a
 * stream, so callers work on files by handle. initFile issues handles from a growing counter;
 * createNewFile and fileOpen also store a FileInputStream or appending FileOutputStream under that
 * handle. fileRead and fileWrite act only when the stored stream has the matching type, and
 * fileClose closes it and removes both entries.
 */
package br.com.welmeren.tds.core.helpers;

import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class WelmerenFileManager {
	private static WelmerenFileManager instance;
    HashMap<Integer, File> fileMap;
    HashMap<Integer, Object> bufferMap;
    private final String OS_LINUX = "Linux";
    private final String OS_MAC = "Mac OS X";
    private final String OS_CURRENT = System.getProperty("os.name");
    /**
     * Next handle number; starting at 1 keeps issued handles positive, apart from the -1 failure
     * value.
     */
    private int seqFile = 1;
    
    private WelmerenFileManager() {
        fileMap = new HashMap<Integer, File>();
        bufferMap = new HashMap<Integer, Object>();
    }
     
    public static WelmerenFileManager getInstance() {
        if(instance == null) {
            instance = new WelmerenFileManager();
        }
        return instance;
    }
    
    public int initFile(String cFileName) {
    	int handle = seqFile++;
    	if (!fileMap.containsKey(handle)) {
    		fileMap.put(handle, new File(cFileName));
    	} else {
    		handle = -1;
    	}
    	return handle;
    }
    
    /**
     * Throws NullPointerException for a handle never issued or already closed, because getFile
     * then returns null.
     */
    public boolean exists(int handle) {
    	File file = getFile(handle);
    	return file.exists();
    }
    
    private File getFile(int handle) {
    	return fileMap.get(handle);
    }
    
    /**
     * The result of File.delete is discarded and the handle stays registered.
     */
    public void delete(int handle) {
    	File file = getFile(handle);
    	file.delete();

    }
    
    public int createNewFile(String filename, String attributes) throws IOException {
    	// On Linux and macOS, "l:\dir\a.txt" becomes "/dir/a.txt": backslashes become slashes and
    	// the two-character prefix is dropped, in either case ("l:" or "L:").
    	if (OS_CURRENT.equalsIgnoreCase(OS_LINUX) || OS_CURRENT.equalsIgnoreCase(OS_MAC)) {
    		if (filename.regionMatches(true, 0, "l:/", 0, 3) || filename.regionMatches(true, 0, "l:\\", 0, 3)) {
    			filename = filename.replace("\\", "/");
    			filename = filename.substring(2, filename.length());
    		}    		
    	}
    	// An existing file is deleted and recreated empty before the appending stream opens, so
    	// writing starts from an empty file.
    	int handle = initFile(filename);
    	File file = getFile(handle);
    	if (file.exists()) {
    		file.delete();
    	}
    	file.createNewFile();
    	FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile(), true);
    	bufferMap.put(handle, fos);
    	return handle;
    }
    
    /**
     * The non-short-circuit & makes both maps drop the handle even when the first had no entry;
     * true means both held it.
     */
    public boolean fileClose(int handle) {
    	Object buffer = getBuffer(handle);
    	if (buffer != null) {
    		try {
    			if (buffer instanceof FileInputStream) {
        			FileInputStream fis =  (FileInputStream)buffer;
        			fis.close();
        		} else {
        			FileOutputStream fos =  (FileOutputStream)buffer;
        			fos.close();
        		}    		
    		} catch (IOException e) {	
    		}    		    		
    	}
    	// An IOException on close is swallowed.
    	return fileMap.remove(handle) != null & bufferMap.remove(handle) != null;
    }
    
    public int fileOpen(String cFileName, String mode) throws IOException {
    	if (OS_CURRENT.equalsIgnoreCase(OS_LINUX) || OS_CURRENT.equalsIgnoreCase(OS_MAC)) {
    		if (cFileName.regionMatches(true, 0, "l:/", 0, 3) || cFileName.regionMatches(true, 0, "l:\\", 0, 3)) {
    			cFileName = cFileName.replace("\\", "/");
    			cFileName = cFileName.substring(2, cFileName.length());
    		}
    	}
    	int handle = initFile(cFileName);
    	File file = getFile(handle);
    	// Only the exact string "64" opens for reading; any other mode opens an appending output
    	// stream, which creates a missing file.
    	if (mode.equals("64")) {
    		FileInputStream fis = new FileInputStream(file.getAbsoluteFile());
    		bufferMap.put(handle, fis);
    	} else {
    		FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile(), true);
    		bufferMap.put(handle, fos);
    	}
    	
    	return handle;
    }
    
    public Object getBuffer(int handle) {
    	return bufferMap.get(handle);
    }
    
    /**
     * Returns _buffer.getSize() even when the handle holds no input stream, in which case _buffer
     * is left untouched.
     */
    public int fileRead(int handle, TBinaryBuffer _buffer) throws IOException {
    	Object buffer = getBuffer(handle);
    	if (buffer instanceof FileInputStream) {
    		FileInputStream fis =  (FileInputStream)buffer;
    		byte[] bufferAux = new byte[32*1024];
    		// Reads at most 32768 bytes per call; end of file gives an empty buffer.
    		int size = fis.read(bufferAux);
    		_buffer.setValue(bufferAux, Math.max(size, 0));
    	}    	
    	return _buffer.getSize();
    }
    
    /**
     * Returns size as passed, whether or not bytes were written; a handle without an output stream
     * writes nothing.
     */
    public int fileWrite(int handle, TBinaryBuffer buffer, int size) throws IOException {
    	Object _buffer = getBuffer(handle);
    	if (_buffer instanceof FileOutputStream) {
    		FileOutputStream fos =  (FileOutputStream)_buffer;
    		fos.write(buffer.getValue(), 0, size);
    	}
    	return size;   	
    }
}
