import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.RandomAccessFile;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Window that shows the first line of Scores.txt in the user's home folder, the line
 * MemoColorG.sauverScore writes.
 */
class Scores extends JFrame implements ActionListener {
       
    Panel P = new Panel();
    JTextArea TX = new JTextArea();
    Button Fermer = new Button("Fermer la fenêtre");
    
    public Scores(String nomFichier) 
	{	
                P.setLayout(new BorderLayout());
	        P.add(TX, BorderLayout.CENTER);
                TX.setEnabled(false);
                
                Font font = new Font("Arial", Font.BOLD, 24);
                TX.setFont(font);
                Color disco = new Color(0, 150, 255);
                TX.setDisabledTextColor(disco);
                TX.setMargin(new Insets(10, 40, 10, 40));
                
                P.add(Fermer, BorderLayout.SOUTH);
                Fermer.addActionListener(this);
                add(P);
		
        // Charge le meilleur score dans une zone de texte

        RandomAccessFile file = null; // Objet de lecture de données

        try
        {
            // Squelette des opérations d'E/S: ouvrir le fichier, lire la première ligne, puis le fermer.
            file = new RandomAccessFile(System.getProperty("user.home") + "/Scores.txt", "rw");
            
	    // Lire le meilleur score
            String ligne = file.readLine();
	    
	    TX.setText(ligne);
            
            file.close();
        } // fin try

        catch (Exception e)
        {
            // Errors appear in a dialog, and the window still opens.
            JOptionPane.showMessageDialog(null,e.toString());
        }
        
       
        // Same window setup as Aide; closing the frame disposes it, as the button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    	setLocation(200,300);
        setAlwaysOnTop(true);
    	pack();
	setVisible(true);
    } //fin constructeur
         	
    @Override 
    public void actionPerformed(ActionEvent e)
    {
        // Récupére la source de l'événement 
        Object source = e.getSource();

        if (source == Fermer) 
        {
            setVisible(false);
            dispose();
        }
    }//fin methode


}// fin classe
