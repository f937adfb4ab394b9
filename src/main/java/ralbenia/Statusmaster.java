package ralbenia;

public class Statusmaster extends Thread{                   //for keeping the status text current
  static boolean running=true;

  public void run(){
    String text="";
    String oldtext="";
    // The loop runs until running is set false.
    while (running){
      text=NibleMainFrame.statusBar.getText();
      // The frame is repainted only when the status text has changed.
      if (!text.equals(oldtext)){
        oldtext=text;
        try{GUI.frame.paintAll(GUI.frame.getGraphics());}
        catch(Exception e){}
      }
      try{sleep(50);}                                        // polls, without taking a whole processor
      catch(InterruptedException e){}
    }
  }

}
