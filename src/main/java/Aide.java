import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Read-only window that shows a text resource; MemoColorG opens it for the help and about menus.
 */
class Aide extends JFrame implements ActionListener {
    Panel P = new Panel();
    JTextArea TX = new JTextArea();
    Button Fermer = new Button("Fermer la fenêtre");
    
    public Aide(String nomFichier) 
	{	
                P.setLayout(new BorderLayout());
	        P.add(TX, BorderLayout.CENTER);
                // Disabled so the text cannot be edited; the disabled text color set below keeps
                // it readable.
                TX.setEnabled(false);
                
                Font font = new Font("Arial", Font.BOLD, 24);
                TX.setFont(font);
                Color disco = new Color(0, 150, 255);
                TX.setDisabledTextColor(disco);
                TX.setMargin(new Insets(10, 40, 10, 40));
                
                P.add(Fermer, BorderLayout.SOUTH);
                Fermer.addActionListener(this);
                add(P);
		
        // Charge la fiche spécifiée dans une zone de texte

        
        BufferedReader br = null; // Enveloppe pour rendre la lecture efficace

        try
        {
            // construction du lecteur avec la ressource spécifiée, lue en UTF-8
            br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(nomFichier), "UTF-8"));
            String ligne = br.readLine();

            // Lire les lignes
            while (ligne != null)
            {
                // readLine drops the line end, so one is added back after each line.
                TX.append(ligne + "\r\n"); // ajouter une ligne dans la zone de texte
                ligne = br.readLine();
            } 
        } // fin try

        catch (Exception e)
        {
            // On any failure the window still opens, showing the lines read so far.
            System.out.println(e.toString());
        }
        finally
        {
            // fermer le lecteur, que la lecture ait réussi ou non
            try { if (br != null) br.close(); } catch (Exception e) { System.out.println(e.toString()); }
        }
        
       
        // Closing the frame disposes it, as the button does.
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
    }


}//fin classe
