/*
 * Holds the logger settings as one shared Properties set, backed by logger_manager.properties
 * under the project path. The private constructor loads the file when it exists. Otherwise it
 * builds defaults, creates the log directory and writes the file, so later runs load it. Callers
 * reach the instance through getPropertiesUnit, and every setValue or deleteValue rewrites the
 * whole file.
 */
package com.newland.ILogger.utils;

import com.newland.ILogger.ILoggerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/* 
  Description: 读取配置文件操作类。
*/
public class PropertiesUnit {
    /**
     * Resolved once, when the instance is built; getProjectPath comes from the class loader's root
     * resource.
     */
    private String filename=CommonFunc.getProjectPath() + "logger_manager.properties";
    private Properties p;
    private FileInputStream in;
    private FileOutputStream out;
    private static PropertiesUnit pu=null;

    private PropertiesUnit() {
        System.out.println("##########==  PropertiesUnit load "  + filename);
        try {
        	File file=new File(filename);
        	if(file.exists()){
	            in=new FileInputStream(file);
	            p=new Properties();
	            p.load(in);
        	}else{
        		p=new Properties();
        		String path=null;
        		String sep=System.getProperty("file.separator");
        		// The default log directory is chosen by the platform's file separator.
        		if("/".equals(sep)){
        			path=ParamDef.UNIX_LOGGER_DIR;
        		}else if("\\".equals(sep)){
        			path=ParamDef.WINDOWS_LOGGER_DIR;
        		}     
             	p.setProperty("LOG_LEVEL",String.valueOf(ILoggerManager.WARNING_LEVEL));
            	p.setProperty("TRACE_LEVEL",String.valueOf(ILoggerManager.DEBUG_LEVEL));
            	p.setProperty("WRITING_STRATEGY",ILoggerManager.TIMER_STRATEGY);
             	p.setProperty("PARAM_VALUE",String.valueOf(ParamDef.TIMER_NUMBER));
            	p.setProperty("OPERATORS","");
            	p.setProperty("ON_OFF", "" +ParamDef.ON_OFF);
            	p.setProperty("LOGGER_DIR",path);
            	File dir=new File(path);
            	// mkdir creates only the last directory level, so it does nothing when a parent
            	// directory is missing.
            	if (!dir.exists()) dir.mkdir();
            	// Writing the defaults now means the next start takes the load branch.
            	saveFile();
        	}	
        } catch (FileNotFoundException e) {
            System.err.println("配置文件" + filename +"找不到!");
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println("读取配置文件"+filename+"错误!");
            e.printStackTrace();
        } finally{
        	 try { 
                 // Only the load branch opens in, so it may be null here.
                 if ( in != null ) in.close();
             } catch ( IOException e ) {
                 e.printStackTrace();
             }
        }
    }

    /**
     * Synchronized so that threads racing on the first call still share one instance.
     */
    public static synchronized PropertiesUnit getPropertiesUnit() {
        if ( pu == null ) {
            pu = new PropertiesUnit();
        }
        return pu;
    }

    public void list() {
        p.list(System.out);
    }
    
    
    /**
     * 按字段返回性值
     * @param itemName 属性
     * @return String 值
     */
    public String getValue(String itemName) {
        return p.getProperty(itemName);
    }
    
    
    /**
     *  按字段返回性值
     * @param itemName 属性
     * @param defaultValue　默认值
     * @return String 值
     */
    public String getValue(String itemName,String defaultValue) {
        // defaultValue is returned only when the key is absent.
        return p.getProperty(itemName,defaultValue);
    }


    /**
     * 设置属性值保存文件
     * @param itemName 属性
     * @param value 值
     */
    public void setValue(String itemName,String value) {
        p.setProperty(itemName, value);
        // The in-memory value stays changed even if the write fails.
        saveFile();
    }
    
    
    /**
     * 删除属性保存文件
     * @param value 属性
     */
     public void deleteValue(String value) {
         p.remove(value);
         saveFile();
     }

    private void saveFile() {
        try {
            File f = new File(filename);
            // Opening the stream truncates the file, so the header and all entries are rewritten
            // each time.
            out = new FileOutputStream(f);
            StringBuffer desc=new StringBuffer();   

         
            desc.append("#LOG_LEVEL" + " 日志级别(0：trace级别 1：debug级别 2：info级别 3：warning级别 4：error级别 5：fatal级别)\n");
            desc.append("#WRITING_STRATEGY 写文件策略(QUEUE_SIZE_STRATEGY TIMER_STRATEGY EQUAL_FILE_ROW_STRATEGY)\n");
            desc.append("#PARAM_VALUE 策略参数 \n");
            desc.append("#OPERATORS 测试操作员工号用|分隔\n");            
            desc.append("#ON_OFF 写日志开关 true：开；   false：关\n");
            desc.append("#LOGGER_DIR 日志文件存放目录\n");
            out.write(desc.toString().getBytes());
            
            // With null comments, store adds only its own date comment line before the key=value
            // entries.
            p.store(out, null);
        } catch (IOException ex) {
            System.out.println("无法保存指定的配置文件:" + filename);
            ex.printStackTrace();
        } finally {
        	 try {
                 if ( out!= null ) out.close();
             } catch (IOException e) {
                 e.printStackTrace();
                 }
        }
    }

    public static void main(String[] args) throws Exception {
        PropertiesUnit pu = getPropertiesUnit();
        pu.list();
        // Each setValue saves, so this writes the file twice; OPERATORS holds IDs separated by |.
        pu.setValue("LOG_LEVEL","2");
        pu.setValue("OPERATORS","2|5|8");
    }

}
