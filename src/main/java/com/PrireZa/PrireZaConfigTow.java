/*
 * Reads the binary asset prirezaAD.cof into one of two ad objects, picked by type, and then starts
 * it. initAD creates the object and calls the matching reader. A false result shows a dialog whose
 * buttons end the process. Each reader pulls fields with DataInputStream in a fixed order:
 * length-prefixed strings, then one-byte booleans, then four-byte ints. The file must store them
 * in exactly that order, and the two readers here expect different orders.
 */
package com.PrireZa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Same entry flow as PrireZaConfig, but both readers here expect their own field layout for
 * prirezaAD.cof.
 */
public class PrireZaConfigTow{
		/**
		 * Created by initAD only when type is 0; conf_read, conf_test and showConfig all write or
		 * read through it, so it stays null on the type 1 path.
		 */
		PrireZaAD prirezaAD  = null;
		String fileName = "prirezaAD.cof";
		/**
		 * Created only when type is 1, the default, and filled by conf_readother.
		 */
		PrireZaADOther prirezaADother = null;
		/**
		 * 0 selects PrireZaAD and 1 selects PrireZaADOther. Any other value makes initAD do nothing.
		 */
		int type = 1;
		
		/**
		 * Each object is guarded only by its own null check, so calling setType and then initAD
		 * again on the same instance can start the second object too.
		 */
		void setType(int t)
		{
			type = t;
		}
		/**
		 * 初始AD配置,不需要开启循环调用让他自己去循环了0.0
		 * @param activity
		 */
		public void initAD(Activity activity)
		{
			// Each object is created at most once per PrireZaConfigTow instance.
			if(type == 0){
			  if(prirezaAD == null)
			  {
				   prirezaAD = new PrireZaAD(activity);
				   System.out.println("prirezaAD为空");
				   if(!conf_read(fileName,activity))   //没找到文件,弹窗提示并退出
						      showMissingFileDialog(activity);
				   // Start runs even after a failed read, because the dialog's show returns at
				   // once; the process ends only when a button is pressed.
				   prirezaAD.Start();
			  }
			}
			else if(type == 1){
			    if(prirezaADother == null)
			    {
			    	prirezaADother = new PrireZaADOther(activity);
			    	System.out.println("prirezaADother为空");
			    	if(!conf_readother(fileName,activity))   //没找到文件,弹窗提示并退出
					      showMissingFileDialog(activity);
			    	prirezaADother.Start();
			    }	
			}			
		}
		
		/**
		 * 弹出异常窗口提醒用户缺少配置文件,点击任一按钮后,会退出程序
		 * @param activity
		 */
		public static void showMissingFileDialog(Activity activity)
		{
				// Either button sets PrireZaAD.Exit and terminates the process.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("缺少必要性文件");
				builder.setTitle("严重错误");
				// 设置按钮
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Only PrireZaAD.Exit is set here, even when the dialog was raised
								// from the type 1 path.
								PrireZaAD.Exit = true;
								System.exit(0);
						}
					});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								PrireZaAD.Exit = true;
								System.exit(0);
						}
					});
				builder.create().show();
				return ;
		}
		
		/**
		 * This needs prirezaAD to exist, which only happens with type 0.
		 */
		private void conf_test()
		{
				// Copies id_All_YES into fron_cur and raises fron_Change, the same two fields
				// conf_read otherwise fills from the file.
				prirezaAD.fron_cur = prirezaAD.id_All_YES;
				prirezaAD.fron_Change = true;
		}
					
		
		
		/**
		 * 读取弗乐激励广告的配置文件到AD
		 * @param fileName
		 * @param activity
		 */
		public boolean conf_read(String fileName,Activity activity)
		{
			// A missing asset or a read error returns false.
			if(checkAssetsFile(fileName,activity))
			{
				try{
					// The asset is opened again after checkAssetsFile's probe, so a failure here
					// still lands in the catch and gives false.
					InputStream fis = activity.getResources().getAssets().open(fileName);
					DataInputStream dis = new DataInputStream(fis); 
					// These ids are static, so every instance shares the values last read. This
					// layout holds three strings; the full layout is 68 bytes plus two per string
					// char, for example 74 bytes when each id is one char long.
					PrireZaAD.KOUGUO_Id = readString(dis);
					PrireZaAD.MOBISAGE_Id = readString(dis);
					PrireZaAD.SPTON_Id = readString(dis);
					 

					// Each readBoolean consumes one byte, and any nonzero byte reads as true.
					prirezaAD.CloseAll = dis.readBoolean();
					prirezaAD.CloseBack = dis.readBoolean();
					prirezaAD.CloseFron = dis.readBoolean();
					prirezaAD.CloseStat = dis.readBoolean();
					
					prirezaAD.back_KUGUO = dis.readBoolean();
					prirezaAD.back_IADPUSH = dis.readBoolean();
					prirezaAD.back_SPTON = dis.readBoolean();
					
					 
					prirezaAD.fron_All_YES = dis.readBoolean();
					prirezaAD.fron_Mobisage = dis.readBoolean();
					prirezaAD.fron_SPTON = dis.readBoolean();
					
					 // Three time ints are read here, with no time_YOUMI.
					 prirezaAD.time_All_YES = dis.readInt();
					 prirezaAD.time_Mobisage = dis.readInt();
					 prirezaAD.time_SPTON = dis.readInt();
					 prirezaAD.fron_cur = dis.readInt();
					 prirezaAD.fron_Change = dis.readBoolean();
					 
				     // These two ints are read and dropped, which keeps the stream aligned with a
				     // file that stores them; the eight bytes move layout_size to the next int.
				     dis.readInt();
					 dis.readInt();
					 
					 // layout_cur is always layout_Bottom here, whatever the file holds.
					 prirezaAD.layout_cur = prirezaAD.layout_Bottom;
					 prirezaAD.layout_size = dis.readInt();
					 
					 prirezaAD.topMg = dis.readInt();
					 prirezaAD.butMg = dis.readInt();
					 prirezaAD.lefMg = dis.readInt();
					 prirezaAD.rigMg = dis.readInt();
					
					// Debug is the last field read, so any bytes after it are ignored.
					prirezaAD.Debug = dis.readBoolean();
					 dis.close();
					 fis.close();
				}catch(Exception e){
					// Fields assigned before the failing read keep their new values, and the false
					// result makes initAD show the exit dialog.
					e.printStackTrace();
					System.out.println("read config file exception");
					return false;
				}
				return true;
			}
			return false;
		}
		
		
		//读取文件
		public boolean conf_readother(String fileName,Activity activity)
		{
			if(checkAssetsFile(fileName,activity))
			{
				try{
					InputStream fis = activity.getResources().getAssets().open(fileName);
					DataInputStream dis = new DataInputStream(fis); 
					// Five strings are read here, against three in conf_read, so a file laid out
					// for one reader shifts every later read of the other. This layout is 69 bytes
					// plus two per string char.
					PrireZaADOther.KOUGUO_Id = readString(dis);
					System.out.println("PrireZaADOther.KOUGUO_Id ="+PrireZaADOther.KOUGUO_Id);
					PrireZaADOther.MOBISAGE_Id = readString(dis);
					System.out.println("PrireZaADOther.MOBISAGE_Id ="+PrireZaADOther.MOBISAGE_Id);
					PrireZaADOther.SPTON_Id = readString(dis);
					System.out.println("PrireZaADOther.SPTON_Id ="+PrireZaADOther.SPTON_Id);
					PrireZaADOther.YOUMI_id = readString(dis);
					PrireZaADOther.YOUMI_key = readString(dis);
					 

					prirezaADother.CloseAll = dis.readBoolean();
					prirezaADother.CloseBack = dis.readBoolean();
					prirezaADother.CloseFron = dis.readBoolean();
					prirezaADother.CloseStat = dis.readBoolean();
					
					prirezaADother.back_KUGUO = dis.readBoolean();
					prirezaADother.back_IADPUSH = dis.readBoolean();
					prirezaADother.back_SPTON = dis.readBoolean();
					
					 
					prirezaADother.fron_All_YES = dis.readBoolean();
					prirezaADother.fron_Mobisage = dis.readBoolean();
					prirezaADother.fron_SPTON = dis.readBoolean();
					prirezaADother.fron_YOUMI = dis.readBoolean();
					
					 prirezaADother.time_All_YES = dis.readInt();
					 prirezaADother.time_Mobisage = dis.readInt();
					 prirezaADother.time_SPTON = dis.readInt();
					 prirezaADother.time_YOUMI = dis.readInt();
					 prirezaADother.fron_cur = dis.readInt();
					 prirezaADother.fron_Change = dis.readBoolean();
					 
					 // No int is read for layout_cur and none is skipped, so layout_size takes the
					 // int right after fron_Change.
					 prirezaADother.layout_cur = prirezaADother.layout_Bottom;
					 prirezaADother.layout_size = dis.readInt();
					 
					 prirezaADother.topMg = dis.readInt();
					 // No int is consumed here, so lefMg takes the int that follows topMg.
					 prirezaADother.butMg = 90;   //底部边距固定,不从文件读取
					 prirezaADother.lefMg = dis.readInt();
					 prirezaADother.rigMg = dis.readInt();
					
					prirezaADother.Debug = dis.readBoolean();
					 dis.close();
					 fis.close();   
				}catch(Exception e){
					e.printStackTrace();
					System.out.println("read config file exception");
					return false;
				}
				return true;
			}
			return false;
		}
		
		
		/**
		 * 打印配置,主要是调试的时候用
		 */
		public void showConfig()
		{
			 // This prints only prirezaAD fields, which are set only with type 0.
			 System.out.println("-----------");
			 System.out.println(PrireZaAD.KOUGUO_Id);
			 System.out.println(PrireZaAD.MOBISAGE_Id);
			 System.out.println("CloseAll:"+prirezaAD.CloseAll);
			 System.out.println("CloseBack:"+prirezaAD.CloseBack);
			 System.out.println("CloseFron:"+prirezaAD.CloseFron);
			 System.out.println("CloseStar:"+prirezaAD.CloseStat);
			 System.out.println("back_KOGOU:"+prirezaAD.back_KUGUO);
			 System.out.println("back_IADPUSH:"+prirezaAD.back_IADPUSH);
			 System.out.println("fron_DOUMEN:"+prirezaAD.fron_All_YES);
			 System.out.println("fron_YOUMI:"+prirezaAD.fron_Mobisage);
			 System.out.println("time_DOUMEN:"+prirezaAD.time_All_YES);
			 System.out.println("time_YOUMI:"+prirezaAD.time_Mobisage);
			 System.out.println("time_SPTON:"+prirezaAD.time_SPTON);
			 System.out.println("fron_cur:"+prirezaAD.fron_cur);
			 System.out.println("changAD:"+prirezaAD.fron_Change);
			 System.out.println("fron_layout:"+prirezaAD.layout_cur);
			 System.out.println("debug_mod:"+prirezaAD.Debug);
			 System.out.println("-----------");
		}
		
		/**
		 * 辅助方法,读取配置文件的字符串类型
		 * @param dis
		 * @return
		 * @throws IOException
		 */
		  private static String readString(DataInputStream dis) throws IOException {
			    String string = "";
			    // A length of 0 or less returns an empty string. A length of 2 reads two chars,
			    // which is four bytes after the four-byte count.
			    int len = dis.readInt();
			    for (int i = 0; i < len; i++) {
			      string += dis.readChar();
			    }
			    return string;
			 }
		  
		  	/**
			 * 检测是否配置文件是否存在
			 * @param fileName
			 * @param activity
			 * @return
			 */
			private static boolean checkAssetsFile(String fileName,Activity activity)
			{
					// in stays null only if open throws, so an IOException from close alone still
					// gives true.
					InputStream in = null;
					try {
					    in = activity.getResources().getAssets().open(fileName);
					    in.close();
					} 
					catch (IOException e) {
					}
					if(in!=null) {
					    return true;
					}
					return false;
			}
}
