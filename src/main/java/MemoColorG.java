import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// La classe principale du jeu
class MemoColorG extends JFrame implements ActionListener, Runnable
{
    int DureeDuRepos;
    int Delai = 0;
    /**
     * Display time in ms for each step of the sequence; 700 is the value the "Moyen" choice gives.
     */
    int Periode = 700;// Delai
    int Compteur = 0;
    /**
     * Raised by 2 per round, once in rejouer and once in effectuer, so Difficulte - 1 never drops
     * below the sequence length and the whole sequence is shown: round 1 shows 1 step, round 2
     * shows 2.
     */
    int Difficulte = 1;
  
    //Constantes representant les couleurs
    int ROUGE = 0;
    int VERT = 1;
    int BLEU = 2;
    int JAUNE = 3;
    int TURQUOISE = 4;
    int VIOLET = 5;
    int Clics = 0;
    //Tableau de listes d'objet pour la iteration des couleurs et des positions
    private ArrayList<OPC> ListeAlea = new ArrayList<>();
    private ArrayList<OPC> ListeRepo= new ArrayList<>(); 
    Thread processus; 
  //Panel
    JPanel pJeu = new JPanel();  
    //Tableau de bouton 3x3
    BoutonJ Boutons[][] = new BoutonJ[3][3];
    final JButton clic = new JButton("Cliquer");
    //Menu
    JMenuBar menu_bar1 = new JMenuBar();
    JMenu menu1 = new JMenu("Edition");
    JMenu menu2 = new JMenu("Parametres");
    JMenu menu3 = new JMenu("?");
    //les menus
    JMenuItem ChangerCouleur = new JMenuItem("Couleurs");
    JMenuItem Dif = new JMenuItem("Difficulté");
    JMenuItem MeilleurScore = new JMenuItem("Meilleur score");
    JMenuItem Reinitialiser = new JMenuItem("Réinitialiser");
    JMenuItem Help = new JMenuItem("Aide");
    JMenuItem APropos = new JMenuItem("A propos");
    //Panel pour le bouton
    JPanel panel1 = new JPanel();
    //Panel pour le resultat
    JPanel pRes = new JPanel();
    JLabel lRes = new JLabel("Resultats");
    //Panel pour les boutons
    JPanel pCtr = new JPanel();
    //Les boutons
    JButton btQuitter=new JButton("Quitter");
    JButton btJouer=new JButton("Jouer");
    JButton btStop=new JButton("Recommencer");
    
    BorderLayout BL = new BorderLayout();
    GridLayout GL = new GridLayout( 3, 3);
           
    public MemoColorG() 
    {        
    setLayout(BL);
    
    pCtr.add(btJouer);
    pCtr.add(btStop);
    pCtr.add(btQuitter);
    
    pRes.add(lRes);
    //La grille de jeu
    pJeu.setLayout(this.GL);
    for(int l = 0; l < 3; l++)
      for(int c = 0; c < 3; c++)
      {
        Boutons[l][c] = new BoutonJ("");
        Boutons[l][c].position(l, c);
        pJeu.add(Boutons[l][c]);
        Boutons[l][c].addActionListener(this);
      }
    
    clic.setEnabled(false);
    panel1.add(clic);
       
        getContentPane().add(panel1, BorderLayout.SOUTH);
        
        menu1.add(ChangerCouleur);
        menu1.add(Dif);
        menu2.add(MeilleurScore);
        menu2.add(Reinitialiser);
        menu3.add(Help);
        menu3.add(APropos);
        menu_bar1.add(menu1); 
        menu_bar1.add(menu2);
        menu_bar1.add(menu3);
        this.setJMenuBar(menu_bar1);
        
        Dif.addActionListener(this); 
        MeilleurScore.addActionListener(this); 
        Reinitialiser.addActionListener(this); 
        ChangerCouleur.addActionListener(this); 
        Help.addActionListener(this); 
        APropos.addActionListener(this);       
        btQuitter.addActionListener(this);
        btJouer.addActionListener(this);
        btStop.addActionListener(this);
        
        this.add(pJeu,BorderLayout.NORTH);
        this.add(pRes,BorderLayout.CENTER);
        // pCtr replaces panel1, which was put in SOUTH above, because BorderLayout keeps one
        // component per region.
        this.add(pCtr,BorderLayout.SOUTH);//l'ordre de déclaration est important
        
         this.setDefaultCloseOperation(EXIT_ON_CLOSE);
	 this.setLocation(750,300);
         this.setAlwaysOnTop(false);
	 this.pack();
	 this.setVisible(true);
    }
    
    //Methode pour les options de couleur
    public int choisir()
    {
        String[] choix = {"Rouge", "Vert", "Bleu", "Jaune", "Turquoise", "Mauve"};
        int Sel = JOptionPane.showOptionDialog(null,"Veuillez choisir une couleur", "Memo Color",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null, choix, choix[2]);
        String nom = "";
        
        
        try
        {
	    // Sel is -1 when the dialog is closed; that index throws here, the exception is only
	    // printed, and -1 is still returned.
	    nom = choix[Sel];
        }	
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
        
	//rang de la couleur choisie (-1 si la fenêtre est fermée)
	return Sel;
    }//fin methode
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // Menu and control buttons are matched first; any other source is taken to be a grid
        // button, and only while clicks remain in the sequence.
        if(e.getSource() == btQuitter)
            System.exit(0);
        else if(e.getSource() == btJouer)
            rejouer();
        else if(e.getSource() == btStop)
            recommencer();
        else if(e.getSource() == ChangerCouleur)
            changerCouleur();
        else if(e.getSource() == Dif)
            changerDifficulte();
        else if(e.getSource() == MeilleurScore)
            meilleurScore();
        else if(e.getSource() == Reinitialiser)
            reinitialiser(); 
        else if(e.getSource() == Help)
            afficherAide();
        else if(e.getSource() == APropos)
            aPropos();
        
        else if(Clics < ListeAlea.size())
	{     
            // Récupére la source de l'événement                  
            
            BoutonJ boutonSource = (BoutonJ)e.getSource();
            int l = boutonSource.ligne();
            int c = boutonSource.colonne();
            
            // The player names the color after picking the cell; a closed dialog gives -1, which
            // never matches a stored color.
            int k = choisir();
            
            OPC L = new OPC(l,c,k);
            // The stored step at the same index as this click.
            OPC Li = ListeAlea.get(Clics);
            btJouer.setEnabled(false);
            
            Clics++;//controler le nbre de clics (un clic par bouton)
            // The grid locks after the last expected click, and Jouer becomes available for the
            // next round.
            activeBoutons(Clics<ListeAlea.size());
            if(Clics>=ListeAlea.size())
                btJouer.setEnabled(true);
            
            // A wrong step ends the game at once, even if clicks remain.
            if(!comparer(Li,L))
            { 
                allezVoirAilleursSiJySuis();
            }
            
        }
    }//fin methode
    
    //Informations sur le jeu
    public void aPropos()
    {
        new Aide("Apropos.txt");
    }//fin methode
    
    //Reinitialisation du meilleur score obtenu
    public void reinitialiser()
    {
        sauverScore(true);
    }//fin methode
    
    //Montrer le meilleur score obtenu
    public void meilleurScore()
    {
        new Scores("Scores.txt");
    }//fin methode
    
    //Fenêtre des différentes couleurs
    public void changerCouleur()
    {
        JOptionPane.showMessageDialog(null,"Les différentes couleurs sont: Rouge, Vert, Bleu, Jaune, Turquoise et Mauve");//message simple
    }//fin methode 
    
    //Changer la difficulté selon le délai
    public void changerDifficulte()
    {
        String[] choix = {"Difficile", "Moyen", "Facile"};
        int Sel = JOptionPane.showOptionDialog(null,"Temps en ms", "Memo Color",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null, choix, choix[2]);
        // -1 means the dialog was closed, so the period is kept; otherwise 0, 1 and 2 give 100,
        // 700 and 1300 ms.
        if(Sel >= 0)
            Periode = 100 + Sel*600;
    }//fin methode
    
    //Activer/desactiver les boutons
    public void activeBoutons(boolean B)
    {
        for(int l = 0; l < 3; l++)
            for(int c = 0; c < 3; c++)
            {
                Boutons[l][c].setEnabled(B);
            }
    }//fin methode
    
    //Montrer l'aide
    public void afficherAide()
    {
        new Aide("Aide.txt");
    }//fin methode
    
    //Comparer les deux resultats
    public boolean comparer(OPC Loc1, OPC Loc2)
    {
     boolean PC = false;

    // Pos already encodes row and column, so only position and color are compared.
    if( Loc1.Pos == Loc2.Pos)
    {
       if( Loc1.Coul == Loc2.Coul)
               PC = true; 
    }
    return PC; 
    }//fin methode 
    
    //Message si l'utilisateur a perdu et il y a reinitialisation du jeu
    public void allezVoirAilleursSiJySuis()
    {
        JOptionPane.showMessageDialog(null,"Vous avez perdu!");//message simple
        // The score comes from the label, which effectuer left at the length of the last sequence
        // shown.
        sauverScore(false);
        activeBoutons(false);
        recommencer();
        repaint(); //Redessiner la fenêtre
    }
    
    //Conserver le meilleur score dans le dossier de l'utilisateur
    public void sauverScore(boolean reset)
    {
        try
        {
            // The label reads "Score : n" once a sequence has been shown; a reset does not need
            // it, so it is read only for a save.
            int rec = reset ? 0 : Integer.parseInt(lRes.getText().split(" : ")[1]);
            
            // Mode "rw" creates the file if it is absent; it holds a single line, "Meilleur score
            // : n".
            RandomAccessFile file = new RandomAccessFile(System.getProperty("user.home") + "/Scores.txt", "rw");
            
            if(!reset)
            {
                String ancien = file.readLine();
	        // An empty file counts as a best score of 0.
	        int entree = ancien == null ? 0 : Integer.parseInt(ancien.split(" : ")[1]);
		System.out.println("Ancien Score : " + entree);
		
                if(rec > entree)
                {
                    // setLength(0) also moves the file pointer back to 0 after readLine advanced
                    // it, so no old digits are left behind.
                    file.setLength(0);
                    file.writeBytes("Meilleur score : " + rec);
                }
            }
            else
            {
            	file.setLength(0);
                file.writeBytes("Meilleur score : " + 0);
            }       
            file.close(); 
            
        } 
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
    }//fin methode
        
    @Override
    public void run() 
    {
        effectuer(); 
        // Cleared once the sequence has been shown.
        processus = null;  
    }//fin methode
    
    public void rejouer()
    {
        Difficulte ++;
	Clics = 0;
	// Clics is 0 here, so this always enables the grid.
	activeBoutons(Clics<=ListeAlea.size());
	processus = new Thread(this);
	// effectuer runs on this thread, so its pauses do not hold up the event handler that called
	// rejouer.
	processus.start();
	btJouer.setEnabled(false);
        
    }//fin methode
    
    public void recommencer()
    {	
	ListeAlea.clear();//effacer la séquence
        // Difficulte is not reset; the size check in effectuer's loop limits the display to the
        // new sequence.
        btJouer.setEnabled(true);
    }//fin methode
    
 public void effectuer()
 {  int Coul = (int)(Math.random()*6);
    int Pos = (int)(Math.random()*9) + 1;
    int Lig = trouveLigneEtColonneSurBaseDePosition(Pos)[0];
    int Col = trouveLigneEtColonneSurBaseDePosition(Pos)[1];
           
    // Each round adds one random step, then replays the whole list from the start.
    ListeAlea.add(new OPC(Lig,Col,Coul));
    
    for(int k = 0; k < Difficulte-1 && k < ListeAlea.size(); k++)
    {
        OPC Li = ListeAlea.get(k);
        int L_couleur = Li.Coul;
        int L_Ligne = Li.Ligne;
        int L_colonne = Li.Colonne;
        //inscrire des couleurs aléatoires aux boutons 
        Boutons[L_Ligne][L_colonne].couleur(L_couleur);
        //afficher la séquence
        
        lRes.setText("Score : " + (k + 1));
        
        try {                
            // sleep is static and pauses the thread running effectuer; the cell keeps its color
            // for Periode ms, then returns to the default background.
            processus.sleep(this.Periode);
            Boutons[L_Ligne][L_colonne].setBackground(null);
            
        } 
        catch (InterruptedException e) 
        {
          System.out.println(e.toString());
        }
    }
    
    Difficulte++;
 }
 
 public int[] trouveLigneEtColonneSurBaseDePosition(int Pos) 
    {
     // Maps 1 to 9, row-major, to {row, column}; any other value leaves the default {0, 0}.
     int[] LocC = new int[2];
    switch (Pos )
    {
     case 1 : 
         LocC[0] = 0;
         LocC[1] = 0;
         break;
     case 2 : 
         LocC[0] = 0;
         LocC[1] = 1;
        break;
     case 3 : 
         LocC[0] = 0;
         LocC[1] = 2;
         break;
     case 4 : 
         LocC[0] = 1;
         LocC[1] = 0;
         break;
     case 5 : 
         LocC[0] = 1;
         LocC[1] = 1;
         break;
     case 6 :
         LocC[0] = 1;
         LocC[1] = 2;
         break;
     case 7 : 
         LocC[0] = 2;
         LocC[1] = 0;
         break;
     case 8 :
         LocC[0] = 2;
         LocC[1] = 1;
         break;
     case 9 : 
         LocC[0] = 2;
         LocC[1] = 2;
         break;
     } 
    return LocC;
 }//fin methode 
    
    public static void main(String[] args) 
    {
        new MemoColorG();
    }
    
}  //Fin classe
