/*
 * Helpers for file names: a case-insensitive extension test, extension replacement, a ten-digit
 * local-time stamp, and renaming an existing file so its name carries that stamp.
 */
package cds.utilities;

import java.io.File;
import java.util.Date;

public class MappingTools {

	/**
	 * Both sides are trimmed and lowercased, so "A.XML " matches "xml"; a bare name "xml" fails
	 * because the dot is required.
	 */
	public static Boolean extensionFileTest(File f, String extension) {
		String s=f.getName().trim().toLowerCase();
		extension=extension.trim().toLowerCase();
		if(s.endsWith("."+extension)){
			return true;
		}
		return false;
	}

	/**
	 * Cuts before the last dot-separated segment: "data.xml" with "vot" splits to [data, xml],
	 * finds xml at 5, keeps "data", giving "data.vot".
	 */
	public static String ChangeFileExtension(String name, String newExt) {
		if(!name.trim().contains(".")){
			return name.trim()+"."+newExt;
		}
		String[] temp=name.split("\\.");

		String oldExtension=temp[temp.length-1].trim();
		int i=name.trim().lastIndexOf(oldExtension);
		String nameSsExt=name.trim().substring(0, i-1);

		return nameSsExt.trim()+"."+newExt;
	}

	public String dateFile() {
		Date d= new Date();

		String s = "";

		// Parts are zero-padded to two digits in day, month, hour, minute, second order with no
		// year: day 5, third month, 9:07:03 gives 0503090703.
		if(d.getDate()<10)
			s+="0"+d.getDate();
		else
			s+=d.getDate();

		// getMonth counts from 0, the stamp from 1.
		if(d.getMonth()+1<10)
			s+="0"+(d.getMonth()+1);
		else
			s+=(d.getMonth()+1);

		if(d.getHours()<10)
			s+="0"+d.getHours();
		else
			s+=d.getHours();

		if(d.getMinutes()<10)
			s+="0"+d.getMinutes();
		else
			s+=d.getMinutes();

		if(d.getSeconds()<10)
			s+="0"+d.getSeconds();
		else
			s+=d.getSeconds();
		return s;
	}

	public File renameOldFile(File oldF) {
		File newF=null;
		if(oldF.exists() && oldF.isFile() ){
			String oldName=oldF.getName().trim();
			String path =oldF.getAbsoluteFile().getParent();
			if(oldName.contains(".")){
				String[] temp=oldName.split("\\.");
				String oldExtension=temp[temp.length-1].trim();
				int i=oldName.lastIndexOf(oldExtension);
				// Keeps the extension and puts "_" plus the stamp before it, so cat.xml becomes
				// cat_<stamp>.xml in the same directory.
				String newName=oldName.trim().substring(0, i-1)+"_"+dateFile()+"."+oldExtension;
				newF=new File(path+File.separator+newName);
			}else{
				newF=new File(path+File.separator+oldName+"_"+dateFile());
			}
			
			oldF.renameTo(newF);
		}

		return oldF;
	}

	public void test(){
		File f=new File("eee");
		System.out.println(f.getParent());
	}
	public  static void main(String[] args){
		MappingTools o= new MappingTools();
		o.test();
	}

}
