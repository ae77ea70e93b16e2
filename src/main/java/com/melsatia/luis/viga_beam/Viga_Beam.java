/*
 * Computes and plots bending moment, shear and deflection (EI=1) of one beam under point loads,
 * distributed loads and point moments, sampled at 1001 grid points. Dialogs build a text list of
 * loads and supports in qtexto. separar parses it into per-index arrays, calcular2 adds up a
 * closed-form moment for each loaded index according to the end conditions, and flechus integrates
 * moment into slope and deflection. Mitarea solves intermediate supports off the main thread by
 * tuning an unknown point load at each one until its deflection falls below error. Results go onto
 * one 1200x1600 bitmap, which touch reads back, and informe2 exports them.
 */
package com.melsatia.luis.viga_beam;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class Viga_Beam extends Activity {


    /**
     * Drawing surface over cuadro. dibujo0 replaces both with a fresh bitmap on every redraw, so
     * anything drawn earlier is discarded at that point.
     */
    public Canvas canvas;
    public Bitmap cuadro;
    public ImageView pizarra;
    public Paint paint_n = new Paint();
    TextView pizatexto;
    /**
     * Bitmap size in pixels, set to 1200x1600 by Inicializador. The x axis of every band runs from
     * pixel 100 to 1100, one pixel per grid step.
     */
    public int ancho,alto,ruta=0;
    /**
     * Number of grid steps along the beam. Arrays are indexed 0..mil, and the 1002-element arrays
     * also leave room for index mil1, which the integration loops reach.
     */
    public int mil = 1000;
    public int mil1 = mil + 1;
    /**
     * Pixels per grid step, 1000/mil = 1. A grid index i is drawn at x = 100 + ll*i.
     */
    public int ll = 1000/mil;
    /**
     * Opaque light grey used for axes, support symbols and labels. flechita subtracts its frame
     * counter from it, so each ghost curve gets a slightly different colour.
     */
    public int blanco=0xffcccccc;
    public int negro=0xffffffff;
    public int gris=0xff888888;
    /**
     * Grid steps per metre, recomputed by dibujo0 as mil/longi. A position x in metres maps to
     * index (int)(x*esc); on a 5 m beam esc is 200, so 2.5 m is index 500.
     */
    public double esc = 1;
    /**
     * Beam length in metres. longita accepts only values larger than the two overhangs together.
     */
    public double longi = 5;
    public double I = 1;
    public double EI = 1;
    /**
     * Overhang lengths in metres, from each end to a pinned support there. The fixed-end choices
     * reset the overhang at that end to zero.
     */
    public double dvola1=0;
    public double dvola2=0;
    /**
     * Trial support position and load. calcular2 adds cargaApo to qp at index situApo*esc for one
     * pass and removes it again. unapoyo keeps cargaApo at zero, and dibujo0 resets both unless an
     * iteration is running.
     */
    public double situApo=0;
    public double cargaApo=0;
    /**
     * Number of report rows per beam length. informe2 steps through the grid by mil/precision, so
     * 1000 lists every point and 100 lists every tenth.
     */
    public double precision = 1000;
    /**
     * Distributed load per grid index in kN/m. Each index is later treated as a point load of
     * qq[i]/esc.
     */
    public final double[] qq  = new double[1002];
    /**
     * Point loads entered by the user, kept apart from qp so that qp-rr gives the reaction the
     * support iteration has added at an index.
     */
    public final double[] rr    = new double[1002];
    /**
     * All point loads in kN: the entered ones plus the support reactions found by unapoyo.
     */
    public final double[] qp       = new double[1002];
    /**
     * Point moments in kN·m, by index.
     */
    public final double[] mo      = new double[1002];
    /**
     * Bending moment, shear and deflection per index, written by calcular2 and flechus; ff assumes
     * EI=1.
     */
    public final double[] mm    = new double[1002];
    public final double[] vv = new double[1002];
    public final double[] ff       = new double[1002];
    /**
     * Copy of ff made after each support step, for flechita. unapoyo writes it on the background
     * thread while flechita reads it on the main thread, so both lock on the array itself.
     */
    public final double[] ffp   = new double[1002];
    /**
     * Slope and raw deflection from integrating mm in flechus, before the straight-line correction
     * that pins the supports.
     */
    public final double[] fg   = new double[1002];
    public final double[] fh   = new double[1002];
    public final double[] ap   = new double[1002];
    /**
     * Set to 2 at each index covered by a distributed load; aniquilar clears it.
     */
    public final int[] tt   = new int[1002];
    double maxi=0;
    double maxip=0;
    public Timer timer;
    public double dtemp1,dtemp2;
    public double qq1;
    /**
     * Enables the touch readout. It is false while loads are parsed or the support iteration runs,
     * and calcular2 sets it again once it has drawn.
     */
    public boolean puedoverlo=false;
    /**
     * True while supports are being solved. calcular2 then returns before drawing, so the
     * background thread never touches the canvas, and dibujo0 leaves situApo and cargaApo alone.
     */
    public boolean chivoapoyo=false;
    public boolean estoydondelinforme=false;
    Mitarea mitarea;
    NumberFormat nF000=new DecimalFormat("#0.000"), nF00=new DecimalFormat("#0.00"), nF0=new DecimalFormat("#0.0"), nF=new DecimalFormat("#00");
    public String TextoPubli="http://www.estructa.example";
    /**
     * Language row of sidioma: 1 Spanish, 2 English, 3 French.
     */
    int nidioma=1;                  // idioma
    /**
     * Localized texts by [language][key]. Row 0 is left empty, and letras fills keys 0..59 for
     * each language.
     */
    String [][] sidioma=new String[4][70];
    /**
     * Deflection tolerance at intermediate supports, in the units of ff. longita resets it to
     * longi/1000.
     */
    double error=0.005;
    /**
     * permisos caches whether storage access is granted. unavez makes checkAndRequestPermissions
     * ask only once until informe clears it. desdeinicio tells a later grant whether to build the
     * screen or go on to the report.
     */
    boolean permisos=false,unavez=false,desdeinicio=true;
    /**
     * Load list with one entry per line, such as "P: 10.0kN, 2.5m.", where "o" stands for an empty
     * list. qtexto2 keeps the copy that the Exit button restores.
     */
    String qtexto="o";
    String qtexto2="";
    /**
     * Intermediate supports, index-aligned across the three lists: position in metres, size of the
     * last load correction (seeded with 100), and absolute deflection at the support (seeded with
     * 1).
     */
    List<Double> mpoyo=new ArrayList<Double>();
    List<Double> mcarga=new ArrayList<Double>();
    List<Double> mflecha=new ArrayList<Double>();
    String cadenatiempo="";
    boolean chivotimo=true;
    boolean runeartime=false;
    /**
     * Index of the support that unapoyo adjusts next. It advances by one per call and wraps to 0.
     */
    int ordenapoyo=0;
    double maxixi=1;
    /**
     * End conditions held as the localized label text and compared with sidioma[nidioma][0..2]
     * (fixed, pinned, free). ponidioma translates them when the language changes.
     */
    String sapoyoiz,sapoyode;
    /**
     * Start time of the support iteration, used by cambiafondo for the elapsed-time label.
     */
    long tStart;
    TextView tdt2;
    TextView tdt3;
    TextView tddt1;
    TextView tddt2;
    TextView tddt3;
    /**
     * Index 0..2 of the left and right end types as last drawn by dibujo0. createCustomDialog uses
     * them to show the labels in the current language.
     */
    int chivoapoyo1,chivoapoyo2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viga__beam);
        // Picks the language row from the device locale. Any other language leaves nidioma at its
        // initial 1, Spanish.
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals("es"))
        {
            nidioma = 1;
        } if (locale.getLanguage().equals("en"))
        {
            nidioma = 2;
        } if (locale.getLanguage().equals("fr"))
        {
            nidioma = 3;
        }
        // The text table must be filled before any dialog or label reads it.
        letras();
        try
        {
            // Returns false while a request is pending. If access is already granted it runs
            // Inicializador itself, since desdeinicio starts true.
            permisos=checkAndRequestPermissions();
        }
        catch(Error e)
        {
            // An Error from the check is treated as no storage access.
            permisos=false;
        }
        if (permisos || unavez)
        {
            Inicializador();
        }
        // Runs whatever the permission result, so the screen is built even without storage access.
        Inicializador();
    }

    /**
     * Sets the bitmap size, clears the load arrays, installs the touch readout, sets both ends to
     * fixed and draws the empty beam. It can run more than once, and each run starts from cleared
     * arrays.
     */
    void Inicializador()
    {
        pizarra=(ImageView) findViewById(R.id.imageView);
        ancho=1200;
        alto=1600;
        aniquilar();
        // Touch readout in bitmap coordinates. The 1200x1600 bitmap is scaled to fit the view, so
        // touch points are scaled back: bitmapY is the bitmap row, and gridX the grid index
        // (bitmap column minus the 100 px margin). Rows 0-400 read loads, 400-800 moment, 800-1200
        // shear, and rows below 1200 deflection. A point exactly on 400, 800 or 1200 changes
        // nothing. Touches are ignored until puedoverlo is set.
        pizarra.setOnTouchListener(new View.OnTouchListener()         //ontouch
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (puedoverlo)
                {
                    float bitmapY,touchX,gridX;
                    String cadena_chuleta;
                    int i, ninformar;
                    // Only the first pointer is read.
                    int pointerIndex = 0;
                    touchX = event.getX(pointerIndex);
                    bitmapY = (float) ((double) event.getY(pointerIndex) * 1600 / pizarra.getHeight());
                    gridX = (float) (touchX * 1200.0 / pizarra.getWidth() - 100);
                    // A floating label is placed over the picture; its text and height depend on
                    // the band touched.
                    final TextView chuleta = (TextView) findViewById(R.id.chuleta);
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The label shows only while the finger moves and is hidden again on
                            // release.
                            chuleta.setVisibility(View.VISIBLE);
                            chuleta.setX(pizarra.getWidth()/2-100);
                            if (bitmapY>0 && bitmapY<400 && gridX>=0 && gridX<=1000) {
                                // Snaps to a multiple of 10 grid points. Example: gridX=503
                                // gives 1000*503/1001/10 = 50.25, plus 0.345 truncates to 50, so
                                // i=500. Dividing by mil1 keeps gridX=1000 at index 1000.
                                i = (int) (mil * gridX / mil1 / ll / 10.0F + 0.345) * 10;
                                ninformar = 0;
                                cadena_chuleta = "";
                                // The load band lists each nonzero entry at the snapped index, one
                                // line each: distributed load q, entered point load Q, support
                                // reaction R (qp minus rr) and point moment M.
                                if (qq[i]!=0.)
                                {
                                    // Position in metres is gridX*longi/1000; index 500 on a 5
                                    // m beam is 2.5 m.
                                    cadena_chuleta += "   q{"+ nF0.format(gridX*longi/1000.)+"}="+nF00.format(qq[i])+"KN/m ";
                                    ninformar++;
                                }
                                if (rr[i]!=0.)
                                {
                                    if (!cadena_chuleta.equals("")){cadena_chuleta+="\n";}
                                    cadena_chuleta +="   Q{"+ nF0.format(gridX*longi/1000.)+"}="+nF00.format(rr[i])+"KN   ";
                                    ninformar++;
                                }
                                if (qp[i]-rr[i]!=0)
                                {
                                    if (!cadena_chuleta.equals("")){cadena_chuleta+="\n";}
                                    cadena_chuleta +="   R{"+ nF0.format(gridX*longi/1000.)+"}="+nF00.format(qp[i]-rr[i])+"KN   ";
                                    ninformar++;
                                }
                                if (mo[i]!=0)
                                {
                                    if (!cadena_chuleta.equals("")){cadena_chuleta+="\n";}
                                    cadena_chuleta +="   M{"+ nF0.format(gridX*longi/1000.)+"}="+nF00.format(mo[i])+"KN·m   ";
                                    ninformar++;
                                }
                                // With nothing at that index, the single line from key 54 is
                                // shown.
                                if (ninformar<1) {cadena_chuleta=sidioma[nidioma][54]; ninformar=1;}
                                chuleta.setText(cadena_chuleta);
                                // Each extra line lifts the label 25 px, so all the lines stay
                                // above the picture.
                                chuleta.setY(pizarra.getTop()-25*(ninformar-1));
                            }
                            if (bitmapY>400 && bitmapY<800 && gridX>=0 && gridX<=1000) {
                                // The moment readout uses the nearest grid index without snapping;
                                // gridX=503 gives 503.
                                i=(int)(mil * gridX / mil1 / ll + 0.5);
                                chuleta.setText("   M{" + nF000.format(gridX*longi/1000.)+ "}=" + nF00.format(mm[i]) + "KN·m   ");
                                // The moment label sits a quarter of the view down; the shear and
                                // deflection labels sit at a half and at three quarters.
                                chuleta.setY((int)(0.25*pizarra.getHeight()+pizarra.getTop()));
                            }
                            if (bitmapY > 800 && bitmapY < 1200 && gridX >= 0 && gridX <= 1000)
                            {
                                // Shear and deflection snap to tens, as the load band does.
                                i=(int)(mil * gridX / mil1 / ll / 10.0F + 0.345)*10;
                                chuleta.setText("   V{"+nF0.format(gridX*longi/1000.)+"}="+ nF00.format(vv[i])+"KN    ");
                                chuleta.setY((int)(0.5*pizarra.getHeight()+pizarra.getTop()));
                            }
                            if (bitmapY > 1200 && bitmapY < 1800 && gridX >= 0 && gridX <= 1000)
                            {
                                i=(int)(gridX * mil / mil1 / ll / 10.0F + 0.345)*10;
                                chuleta.setText("   F{"+nF0.format(gridX*longi/1000.)+"}="+ nF00.format(ff[i])+"(/EI)m.   ");
                                chuleta.setY((int)(0.75*pizarra.getHeight()+pizarra.getTop()));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            chuleta.setVisibility(View.INVISIBLE);
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                    }
                }
                return true;
            }});

        // Both ends start fixed. They must be non-null before leeidioma, because ponidioma
        // compares them when it translates the labels.
        sapoyode=sidioma[nidioma][0];
        sapoyoiz=sidioma[nidioma][0];
        // leeidioma may change nidioma. ponidioma then rewrites the end labels in the chosen
        // language before dibujo0 compares them.
        leeidioma();
        dibujo0();
    }

    /**
     * Shows the missing-permission message of key 52 in the shared dialog layout with only the
     * Exit button; the second button and the input field are hidden.
     */
    void horrorcito()
    {
        final AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][52]);
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setVisibility(View.INVISIBLE);
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][20]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setVisibility(View.INVISIBLE);
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Shows the same message as a short toast.
     */
    void horror()
    {
        Toast.makeText(getApplicationContext(),sidioma[nidioma][52],Toast.LENGTH_SHORT).show();
    }


    /**
     * Asks for storage access at most once until informe clears unavez; a repeated call returns
     * the cached permisos. If anything is missing, it shows an explanation dialog and returns
     * false, leaving the real answer to onRequestPermissionsResult. If both permissions are held,
     * it continues at once (Inicializador at startup, informebis after a report request) and
     * returns true.
     */
    private boolean checkAndRequestPermissions()
    {
        if (unavez)
        {
            return permisos;
        } else {
            unavez=true;
        }
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        final List<String> listPermissionsNeeded = new ArrayList<>();
        // Read is listed before write, so when both are missing the first result in
        // onRequestPermissionsResult belongs to the read permission.
        if (readExternalStoragePermission != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty())        // Falta algún permiso
        {
            AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
            View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
            TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
            String sl= sidioma[nidioma][47]+"<div style =\"text-align: justify;\"><small>"+sidioma[nidioma][55]+"<small></div>";
            atitu.setText(Html.fromHtml(sl));
            final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
            aboton3.setText(sidioma[nidioma][49]);
            final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
            aboton2.setText(sidioma[nidioma][48]);
            final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
            adato.setVisibility(View.INVISIBLE);
            adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            constructor.setView(dialogVista);
            final AlertDialog dialogo = constructor.create();
            aboton2.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Uses request code 1; the answer arrives later in onRequestPermissionsResult.
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                    dialogo.dismiss();
                }
            });
            aboton3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogo.dismiss();
                }
            });
            dialogo.show();
            return false;
        }
        else // Ya tenemos todos los permisos necesarios
        {
            if (desdeinicio)
            {
                Inicializador();
            } else {
                informebis();
            }
            return true;
        }
    }

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Only the first result decides, and the request code is not checked. On a grant, it continues
     * where the request began, as desdeinicio selects.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Si se cancela la petición, el array de resultados llega vacío
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            permisos = true;
            if (desdeinicio)
            {
                Inicializador();
            } else {
                informebis();
            }
        } else {
            permisos = false;
        }
    }

    /**
     * Goes straight to the report when access is known. Otherwise it explains why access is needed
     * and, on Yes, calls checkAndRequestPermissions, which returns the cached value without asking
     * if unavez is already set.
     */
    void mojon()
    {
        if (permisos)
        {
            informebis();
        } else {
            AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
            View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
            TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
            String sl= sidioma[nidioma][47]+"<div style =\"text-align: justify;\"><small>"+sidioma[nidioma][55]+"<small></div>";
            atitu.setText(Html.fromHtml(sl));
            final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
            aboton3.setText(sidioma[nidioma][49]);
            final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
            aboton2.setText(sidioma[nidioma][48]);
            final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
            adato.setVisibility(View.INVISIBLE);
            adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            constructor.setView(dialogVista);
            final AlertDialog dialogo = constructor.create();
            aboton2.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    permisos=checkAndRequestPermissions();
                    dialogo.dismiss();
                }
            });
            aboton3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogo.dismiss();
                }
            });
            dialogo.show();
        }
    }


    /**
     * Button handler that opens the load editor.
     */
    public void lcarga(View v)
    {
        Dialog dialogo=createCustomDialog2();
        dialogo.show();
    }

    /**
     * Builds the load editor. Each load button starts a chain of small dialogs that appends one
     * line to qtexto; Delete removes the last line, Exit restores the list saved on opening, and
     * Calculate parses and solves. The dialog is not cancelable, so it closes only through Exit or
     * Calculate.
     */
    public AlertDialog createCustomDialog2()
    {
        // Snapshot that Exit uses to undo every edit made while the editor was open.
        qtexto2=qtexto;
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diacargas, null);
        final TextView cerrar = (TextView) dialogVista.findViewById(R.id.qtcerrar);
        cerrar.setText(sidioma[nidioma][50]);
        final TextView salir = (TextView) dialogVista.findViewById(R.id.qtsalir);
        salir.setText(sidioma[nidioma][20]);
        final TextView borrar = (TextView) dialogVista.findViewById(R.id.qtborrar);
        TextView qti = (TextView) dialogVista.findViewById(R.id.qtitu);
        qti.setText(sidioma[nidioma][44]);
        TextView qqpt = (TextView) dialogVista.findViewById(R.id.qqpt);
        qqpt.setText(sidioma[nidioma][29]);
        TextView qqqt = (TextView) dialogVista.findViewById(R.id.qqqt);
        qqqt.setText(sidioma[nidioma][30]);
        TextView qqmt = (TextView) dialogVista.findViewById(R.id.qqmt);
        qqmt.setText(sidioma[nidioma][31]);
        TextView qqdt = (TextView) dialogVista.findViewById(R.id.qqdt);

        qqdt.setText(sidioma[nidioma][43]);
        final TextView qqp = (TextView) dialogVista.findViewById(R.id.qqp);
        final TextView qqq = (TextView) dialogVista.findViewById(R.id.qqq);
        final TextView qqm = (TextView) dialogVista.findViewById(R.id.qqm);
        final TextView qqd = (TextView) dialogVista.findViewById(R.id.qqd);
        pizatexto = (TextView) dialogVista.findViewById(R.id.qtexto);

        // No entry format contains the letter o, so removing every o only hides the empty-list
        // placeholder.
        pizatexto.setText(qtexto.replace("o",""));
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        dialogo.setCancelable(false);
        qqp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                distanciapuntual();
            }

        });

        qqq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                distanciarepartida();
            }

        });

        qqm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                distanciamomento();
            }

        });

        borrar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                qtexto=eliult(qtexto);
                pizatexto.setText(qtexto.replace("o",""));
            }

        });


        // Despite its name, calcular opens the new-support dialog, which appends a support line.
        qqd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calcular();
            }

        });

        salir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                qtexto = qtexto2;
                dialogo.dismiss();
            }

        });


        cerrar.setOnClickListener(new View.OnClickListener() {    // separar

            @Override
            public void onClick(View v) {
                // The parse runs 100 ms later through a main-thread Handler, after this click has
                // dismissed the dialog. separar clears puedoverlo again, and calcular2 sets it
                // once the result is drawn.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        puedoverlo=true;
                        separar();
                    }
                }, 100);
                dialogo.dismiss();
            }

        });

        return dialogo;
    }


    /**
     * Rebuilds all load arrays from qtexto and recalculates. Each line is split on spaces and
     * recognized by its tag: P for a point load, q for a linear distributed load, M for a point
     * moment and ∆ for an intermediate support. Lines with too few fields are skipped. After
     * drawing the loads, it starts Mitarea when there are supports; otherwise it shows the report
     * button at once, and with supports visio shows it later.
     */
    void separar()
    {
        ((Button) findViewById(R.id.linforme)).setVisibility(Button.INVISIBLE);
        aniquilar();
        mpoyo.clear();
        mcarga.clear();
        mflecha.clear();
        String[] separa =qtexto.split("\n");
        if (separa.length>0)
        {
            for (int i=0; i<separa.length;i++)  // P:
            {
                // For "P: 10.0kN, 2.5m." the fields are "P:", "10.0kN," and "2.5m.", and on a 5 m
                // beam the load goes to index 500. Loads at one index add up, and rr copies the
                // total so that support reactions added to qp later can be told apart.
                if (separa[i].contains("P:")){
                    String[] campos=separa[i].split(" ");
                    if (campos.length>2)
                    {
                        double ecarga=cuantoes(campos[1].replace("kN,",""));
                        dtemp1=cuantoes(campos[2].replace("m.",""));
                        qp[(int)(dtemp1*esc)]+=ecarga;
                        rr[(int)(dtemp1*esc)]=qp[(int)(dtemp1*esc)];
                    }
                }

                // For "q: 10.0kN/m, 1.0m. .. 20.0kN/m, 3.0m." on a 5 m beam, the slope per index
                // is (20-10)/(3-1)/200 = 0.025. Indices 200 to 600 get 10 + 0.025*(i-200),
                // reaching 20 at 600. Overlapping loads add up. An end before the start adds
                // nothing, since the loop does not run.
                if (separa[i].contains("q:")){
                    String[] campos=separa[i].split(" ");
                    if (campos.length>5)
                    {
                        qq1=cuantoes(campos[1].replace("kN/m,",""));
                        dtemp1=cuantoes(campos[2].replace("m.",""));
                        double equeda=cuantoes(campos[4].replace("kN/m,",""));
                        dtemp2=cuantoes(campos[5].replace("m.",""));
                        double pendiente = (equeda - qq1)/ (dtemp2-dtemp1) * (1 / esc);
                        for (int i_bis = (int) (dtemp1 * esc); i_bis <= (int) (dtemp2*esc); i_bis++)
                        {
                            qq[i_bis] = qq[i_bis] + qq1 + pendiente * (i_bis - (int) (dtemp1 * esc));
                            tt[i_bis] = 2;
                        }
                    }
                }

                // Moments at the same index add up.
                if (separa[i].contains("M:")){
                    String[] campos=separa[i].split(" ");
                    if (campos.length>2)
                    {
                        double ecarga=cuantoes(campos[1].replace("kNm,",""));
                        dtemp1=cuantoes(campos[2].replace("m.",""));
                        mo[(int)(dtemp1*esc)]+=ecarga;
                    }
                }

                // Each support starts with a trial load of 100 and a deflection of 1. The stopping
                // test in Mitarea therefore sees it as unsolved while error is below 1.
                if (separa[i].contains("∆:")){
                    String[] campos=separa[i].split(" ");
                    if (campos.length>1)
                    {
                        double ecarga=cuantoes(campos[1].replace("m.",""));
                        mpoyo.add(ecarga);
                        mcarga.add(100.);
                        mflecha.add(1.);
                    }
                }
            }
            // dibujo0 must come first: it creates the new bitmap and canvas that dibujo1 and
            // calcular2 draw on.
            dibujo0();
            dibujo1();
            calcular2();
        }

        if (mpoyo.size()>0){
            mitarea=new Mitarea();
            mitarea.execute();
        } else {
            ((Button) findViewById(R.id.linforme)).setVisibility(Button.VISIBLE);
        }
    }


    /**
     * Solves one intermediate support, taking the supports in turn. The support is modelled as an
     * extra point load in qp at its index, and that load is changed until the deflection there is
     * within error: one trial step, then at most five secant steps per call. Afterwards every
     * support's deflection is refreshed in mflecha, since changing one reaction moves them all,
     * and ff is copied to ffp for the ghost curve. A support at 0 or at longi is skipped.
     */
    void unapoyo()
    {
        double cdeca;
        chivoapoyo=true;
        ordenapoyo++;
        if (ordenapoyo>=mpoyo.size()){ordenapoyo=0;}
        double situacion=mpoyo.get(ordenapoyo);
        // The first trial step is the previous correction for this support, or 100 on the first
        // call, and it is turned to point against the current deflection.
        cdeca = mcarga.get(ordenapoyo);
        if (situacion>0. && situacion<longi)
        {
            situApo=situacion;
            int i=(int)(situApo*esc);
            cargaApo=0;
            calcular2();
            double f1=ff[i];
            if (f1>0){cdeca=-cdeca;}
            qp[i]+=cdeca;
            calcular2();
            double f2=ff[i];
            int contador=0;
            // Método de la secante sobre la flecha en el apoyo
            while(Math.abs(f2)>error && contador<5)
            {
                cdeca=-cdeca*f2/(f2-f1);
                f1=f2;
                qp[i]+=cdeca;
                calcular2();
                f2=ff[i];
                contador++;
            }
            // The size of the last correction seeds the next trial step for this support.
            mcarga.set(ordenapoyo, Math.abs(cdeca));
            for (int i_=0; i_<mpoyo.size(); i_++)
            {
                int i_bis=(int)(mpoyo.get(i_)*esc);
                mflecha.set(i_, Math.abs(ff[i_bis]));
            }
            synchronized (ffp) {for (int i_bis=0; i_bis<=mil; i_bis++){ffp[i_bis]=ff[i_bis];}}
        }
    }

    /**
     * Alternative search for one support's load. It takes steps of one unit against the current
     * deflection; once the sign flips, each overshooting step is undone and the step shrinks
     * tenfold. It stops when the deflection is within error or after 1000 tries. It then sets qp
     * at the support to the value right after the last added step and updates mflecha and ffp as
     * unapoyo does.
     */
    void unapoyo2()
    {
        double ddeca;
        chivoapoyo=true;
        ordenapoyo++;
        if (ordenapoyo>=mpoyo.size()){ordenapoyo=0;}
        double situacion=mpoyo.get(ordenapoyo);

        ddeca=1;
        if (situacion>0. && situacion<longi)
        {
            situApo=situacion;
            int i=(int)(situApo*esc);
            cargaApo=0;
            calcular2();
            double f1=ff[i];
            double f2;
            if (f1>0){ddeca=-1;}
            int contador=0;
            double siguiente;
            while (true)
            {
                qp[i]+=ddeca;
                f2=qp[i];
                calcular2();
                if (Math.signum(ff[i])!=Math.signum(f1))
                {
                    qp[i]-=ddeca;
                    siguiente=ddeca/10;
                } else {
                    siguiente=ddeca;
                }
                contador++;
                if (!(Math.abs(ff[i])>error) || contador>=1000)
                {
                    break;
                }
                ddeca=siguiente;
            }
            qp[i]=f2;
            mcarga.set(ordenapoyo, Math.abs(ddeca));
            for (int i_=0; i_<mpoyo.size(); i_++)
            {
                int i_bis=(int)(mpoyo.get(i_)*esc);
                mflecha.set(i_, Math.abs(ff[i_bis]));
            }
            for (int i_bis=0; i_bis<=mil; i_bis++){ffp[i_bis]=ff[i_bis];}
        }
    }


    /**
     * Warns that the support iteration reached its limit, using key 51 and a single Exit button.
     */
    public void avisolento()    // AVISO
    {
        final AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][51]);
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setVisibility(View.INVISIBLE);
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][20]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setVisibility(View.INVISIBLE);
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }



    /**
     * Asks the running Mitarea to cancel, allowing its thread to be interrupted.
     */
    public void reseto2(){mitarea.cancel(true);}

    /**
     * Animation step for the iteration. Mitarea publishes the odd counts 1, 3, 5 and so on, so the
     * test passes on 1, 21, 41 (once every ten rounds), and i/20 becomes a frame number. Each
     * frame draws the ghost deflection, shows the elapsed m:s and picks one of eight images with
     * matching arrows; frame 2, from count 41, shows vigo4 with upward arrows.
     */
    void cambiafondo(int i)  // cambia el fondo
    {
        if (i%20!=1)
        {
            return;
        }
        i/=20;
        flechita(i);
        ImageView imv = (ImageView) findViewById(R.id.imageView5);
        // tStart is set when doInBackground begins.
        long tDelta = System.currentTimeMillis() - tStart;
        int elapsedSeconds=(int)(tDelta/1000.0);
        // For 75 s elapsed this gives 01:15, since nF pads to two digits.
        long s=elapsedSeconds%60;
        long m=elapsedSeconds/60;
        cadenatiempo=sidioma[nidioma][53]+nF.format(m)+":"+nF.format(s);
        int ii=i%8;
        switch (ii)          //cambiar imagen
        {
            case 0:
                imv.setBackgroundResource(R.drawable.vigo0);
                ((TextView) findViewById(R.id.textView)).setText("← "+ cadenatiempo+" →");
                break;
            case 1:
                imv.setBackgroundResource(R.drawable.vigo2);
                ((TextView) findViewById(R.id.textView)).setText("↖ "+ cadenatiempo+" ↗");
                break;
            case 2:
                imv.setBackgroundResource(R.drawable.vigo4);
                ((TextView) findViewById(R.id.textView)).setText("↑ "+ cadenatiempo+" ↑");
                break;
            case 3:
                imv.setBackgroundResource(R.drawable.vigo6);
                ((TextView) findViewById(R.id.textView)).setText("↗ "+ cadenatiempo+" ↖");
                break;
            case 4:
                imv.setBackgroundResource(R.drawable.vigo7);
                ((TextView) findViewById(R.id.textView)).setText("→ "+ cadenatiempo+" ←");
                break;
            case 5:
                imv.setBackgroundResource(R.drawable.vigo5);
                ((TextView) findViewById(R.id.textView)).setText("↘ "+ cadenatiempo+" ↙");
                break;
            case 6:
                imv.setBackgroundResource(R.drawable.vigo3);
                ((TextView) findViewById(R.id.textView)).setText("↓ "+ cadenatiempo+" ↓");
                break;
            default:
                imv.setBackgroundResource(R.drawable.vigo1);
                ((TextView) findViewById(R.id.textView)).setText("↙ "+ cadenatiempo+" ↘");
        }
    }// ......cambiafondo

    /**
     * Restores the buttons and the static image after the iteration. The time toast appears only
     * with more than two supports.
     */
    void visio()   //........visibilidad
    {
        Button boton = (Button) findViewById(R.id.linforme);
        boton.setVisibility(Button.VISIBLE);
        boton = (Button) findViewById(R.id.ldatos);
        boton.setVisibility(Button.VISIBLE);
        boton = (Button) findViewById(R.id.lcargas);
        boton.setVisibility(Button.VISIBLE);
        boton = (Button) findViewById(R.id.lidioma);
        boton.setVisibility(Button.VISIBLE);
        ImageView imv = (ImageView) findViewById(R.id.imageView5);
        imv.setBackgroundResource(R.drawable.vigo);
        if (mpoyo.size()>2)
        {

            Toast.makeText(getBaseContext(), cadenatiempo,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the editing buttons while Mitarea runs; separar has already hidden the report button.
     */
    void novisio()   //........visibilidad
    {
        Button boton = (Button) findViewById(R.id.ldatos);
        boton.setVisibility(Button.INVISIBLE);
        boton = (Button) findViewById(R.id.lcargas);
        boton.setVisibility(Button.INVISIBLE);
        boton = (Button) findViewById(R.id.lidioma);
        boton.setVisibility(Button.INVISIBLE);
    }


    /**
     * Runs the support iteration off the main thread. onPreExecute hides the controls and draws
     * the loads, doInBackground calls unapoyo in turn until all supports are within error,
     * onProgressUpdate animates, and onPostExecute redraws the full result.
     */
    class Mitarea extends AsyncTask<String, Integer, Boolean>     // Mitarea
    {
        /**
         * Counts twice per round, once before unapoyo and once when published, so the limit of
         * 10000 allows 5000 rounds.
         */
        int iter=0;

        @Override
        protected Boolean doInBackground(String... params)
        {
            puedoverlo=false;
            tStart = System.currentTimeMillis();
            // Starts at -1 so that the first unapoyo call, which increments first, adjusts support
            // 0.
            ordenapoyo=-1;
            int defo;
            do {
                iter++;
                unapoyo();
                publishProgress(iter++);
                defo=0;
                // The loop keeps going while any support deflects more than error.
                for (int i_=0; i_<mpoyo.size(); i_++)
                {
                    if (mflecha.get(i_)>error){defo=1; break;}
                }
            } while (defo!=0 && iter<10000);
            // true reports that the limit was hit, which makes onPostExecute show the warning.
            if (iter<10000)
            {
                return false;
            } else {
                return true;
            }
        }


        /**
         * Runs on the main thread, so cambiafondo may touch views and the canvas.
         */
        @Override
        protected void onProgressUpdate(Integer... progreso)
        {
            int la=progreso[0].intValue();
            cambiafondo(la);
        }


        /**
         * Runs on the main thread before the loop. chivoapoyo is set first, so the calcular2 call
         * here stops before drawing diagrams and leaves only the frame and the loads visible.
         */
        @Override
        protected void onPreExecute()
        {
            novisio();
            chivoapoyo=true;
            dibujo0();
            dibujo1();
            calcular2();
            pizarra.setImageBitmap(cuadro);
        }


        /**
         * Back on the main thread: clears chivoapoyo so that calcular2 draws the moment, shear and
         * deflection curves for the final loads, restores the title and re-enables the touch
         * readout.
         */
        @Override
        protected void onPostExecute(Boolean lento)
        {
            if (lento){
                avisolento();
            }
            visio();
            chivoapoyo=false;
            dibujo0();
            dibujo1();
            calcular2();
            if (nidioma==1){((TextView) findViewById(R.id.textView)).setText("CÁLCULO DE VIGAS");}
            if (nidioma==2){((TextView) findViewById(R.id.textView)).setText("CALCULATION OF BEAMS");}
            if (nidioma==3){((TextView) findViewById(R.id.textView)).setText("CALCUL DES POUTRES");}
            puedoverlo=true;
        }


    }


    /**
     * Drops the last line of a load list. Example: "P: 10.0kN, 2.5m.\n∆: 2.5m." becomes "P:
     * 10.0kN, 2.5m.". A single line, or "o" itself, becomes "o", the empty-list placeholder.
     */
    public static String eliult(String lista) {
        lista=lista.trim();
        int i=lista.lastIndexOf("\n");
        if(i!=-1)
        {
            lista= lista.substring(0,i);
        } else {
            lista="";
        }
        if (lista.equals("")){lista="o";}
        return lista;
    }

    public void caca()
    {
        pizatexto.setText("ooo");
    }


    /**
     * Button handler that opens the beam data dialog.
     */
    public void ldescribe(View v) {
        Dialog dialogo = createCustomDialog();
        dialogo.show();
    }


    /**
     * Beam data dialog: shows the length, both end types and any overhangs, and each value opens
     * its own editor. The end labels are rebuilt from chivoapoyo1 and chivoapoyo2, so they follow
     * the current language. Closing turns the touch readout off until the next calculation.
     */
    public AlertDialog createCustomDialog()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diadatos, null);
        TextView dtit = (TextView) dialogVista.findViewById(R.id.dtitu);
        dtit.setText(sidioma[nidioma][35]);
        TextView dt1 = (TextView) dialogVista.findViewById(R.id.dt1);
        dt1.setText(sidioma[nidioma][39]);
        tdt2 = (TextView) dialogVista.findViewById(R.id.dt2);
        tdt2.setText(dvola1==0 ? sidioma[nidioma][40] : sidioma[nidioma][40]+" ("+dvola1+"m)");
        tdt3 = (TextView) dialogVista.findViewById(R.id.dt3);
        tdt3.setText(dvola2==0 ? sidioma[nidioma][41] : sidioma[nidioma][41] + " ("+dvola2+"m)");
        tddt1 = (TextView) dialogVista.findViewById(R.id.ddt1);
        tddt1.setText(nF00.format(longi));
        sapoyoiz=sidioma[nidioma][chivoapoyo1];
        sapoyode=sidioma[nidioma][chivoapoyo2];
        tddt2 = (TextView) dialogVista.findViewById(R.id.ddt2);
        tddt2.setText(sapoyoiz);
        tddt3 = (TextView) dialogVista.findViewById(R.id.ddt3);
        tddt3.setText(sapoyode);
        final TextView cerrar = (TextView) dialogVista.findViewById(R.id.dtcerrar);
        cerrar.setText(sidioma[nidioma][20]);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        dialogo.setCancelable(false);
        tddt1.setOnClickListener(new View.OnClickListener() {   // longitud
            @Override
            public void onClick(View v) {
                longita();
            }
        });
        tddt2.setOnClickListener(new View.OnClickListener() {   // extremo izquierdo
            @Override
            public void onClick(View v) {
                extremo1();
            }
        });
        tddt3.setOnClickListener(new View.OnClickListener() {   // extremo derecho
            @Override
            public void onClick(View v) {
                extremo2();
            }
        });
        cerrar.setOnClickListener(new View.OnClickListener() {   // CERRAR
            @Override
            public void onClick(View v) {

                puedoverlo=false;
                dialogo.dismiss();
            }
        });
        return dialogo;
    }


    /**
     * Opens an exported file in another app through a content URI from FileProvider, granting read
     * access. With no app for text/html it shows the key 56 toast; without storage access it does
     * nothing.
     */
    void verhtml(File archivo)
    {
        if (permisos)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, "com.example.viga_beam.provider", archivo);
            String type = "text/html";
            intent.setDataAndType(uri, type);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try
            {
                startActivity(intent);
            }catch(ActivityNotFoundException e) // no tienes un programa
            {
                Toast.makeText(getApplicationContext(),sidioma[nidioma][56],Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same as verhtml for the CSV file, with the key 57 toast.
     */
    void vercsv(File archivo)
    {
        if (permisos)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, "com.example.viga_beam.provider", archivo);
            String type = "text/csv";
            intent.setDataAndType(uri, type);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try
            {
                startActivity(intent);
            }catch(ActivityNotFoundException e) // no tienes un programa
            {
                Toast.makeText(getApplicationContext(),sidioma[nidioma][57],Toast.LENGTH_LONG).show();
            }
        }
    }




    /**
     * Fills the text table: row 1 Spanish, row 2 English, row 3 French. Keys 0-2 double as
     * end-condition values, since sapoyoiz and sapoyode hold these labels. Keys 36 and 37 are
     * report file names, and keys 32 and 33 are the CSV and HTML headers.
     */
    public void letras()  //idioma
    {
        sidioma[1][0]="Empotrado";
        sidioma[2][0]="Fixed";
        sidioma[3][0]="Encastrée";
        sidioma[1][1]="Articulado";
        sidioma[2][1]="Simply supported";
        sidioma[3][1]="Articulée";
        sidioma[1][2]="Libre";
        sidioma[2][2]="Free";
        sidioma[3][2]="Libre";
        sidioma[1][3]="Situación del nuevo apoyo: (m.):";
        sidioma[2][3]="Location of the new suppor: (m.)";
        sidioma[3][3]="Emplacement de la nouveau soutien: (m.)";
        sidioma[1][4]="Insertar";
        sidioma[2][4]="Insert";
        sidioma[3][4]="Insérer";
        sidioma[1][5]="Ponga un valor válido.";
        sidioma[2][5]="Enter a valid value.";
        sidioma[3][5]="Mettre une valeur valide.";
        sidioma[1][6]="Sin apoyo";
        sidioma[2][6]="Without support";
        sidioma[3][6]="Sans soutien";
        sidioma[1][7]="Distribución de momentos";
        sidioma[2][7]="Moment distribution";
        sidioma[3][7]="Répartition des moments";
        sidioma[1][8]="Distribución de cortantes";
        sidioma[2][8]="Shear load Distribution";
        sidioma[3][8]="Répartition de tranchants";
        sidioma[1][9]="Distribución de flechas";
        sidioma[2][9]="Deflection Distribution";
        sidioma[3][9]="Répartition des flèches";
        sidioma[1][10]="Informe";
        sidioma[2][10]="Report";
        sidioma[3][10]="Rapport";
        sidioma[1][11]="Ocultar";
        sidioma[2][11]="Hide";
        sidioma[3][11]="Masquerr";
        sidioma[1][12]="Resultados guardados en: ";
        sidioma[2][12]="Results saved in:";
        sidioma[3][12]="Résultats enregistrés dans: ";
        sidioma[1][13]="Precisión";
        sidioma[2][13]="Precision";
        sidioma[3][13]="Précision";
        sidioma[1][14]="Distribución de cargas";
        sidioma[2][14]="Load distribution";
        sidioma[3][14]="Répartition de la charge";
        sidioma[1][15]="Elección de sustentación a la izquierda:";
        sidioma[2][15]="Election of support left";
        sidioma[3][15]="Élection du soutien à gauche";
        sidioma[1][16]="Elección de sustentación a la derecha:";
        sidioma[2][16]="Election of support right";
        sidioma[3][16]="Élection du soutien à droite";
        sidioma[1][17]="Longitud voladizo izquierdo: (m.)";
        sidioma[2][17]="Length left overhang: (m.)";
        sidioma[3][17]="Longueur surplomb gauche: (m.)";
        sidioma[1][18]="Guardar";
        sidioma[2][18]="Save";
        sidioma[3][18]="Enregistrer";
        sidioma[1][19]="Salir / Anular";
        sidioma[2][19]="Exit / Cancel";
        sidioma[3][19]="Quitter / Annuler";
        sidioma[1][20]="Salir";
        sidioma[2][20]="Exit";
        sidioma[3][20]="Quitter";
        sidioma[1][21]="Longitud de la viga:";
        sidioma[2][21]="Beam Length:";
        sidioma[3][21]="Longueur de la poutre";
        sidioma[1][22]="Cambiar";
        sidioma[2][22]="Change";
        sidioma[3][22]="Changer";
        sidioma[1][23]="Carga a ";
        sidioma[2][23]="Load to ";
        sidioma[3][23]="Charger vers ";
        sidioma[1][24]="Momento en ";
        sidioma[2][24]="Moment to ";
        sidioma[3][24]="Moment vers ";
        sidioma[1][25]="Distancia del final de la carga al extremo izquierdo:";
        sidioma[2][25]="Distance from end of load to left end:";
        sidioma[3][25]="Distance de l'extrémité de la charge à l'extrémité de gauche:";
        sidioma[1][26]="Distancia del extremo izquierdo:";
        sidioma[2][26]="Distance from left end:";
        sidioma[3][26]="Distance de l'extrémité gauche:";
        sidioma[1][27]="Distancia desde el extremo izquierdo:";
        sidioma[2][27]="Distance from the left end:";
        sidioma[3][27]="Distance de l'extrémité gauche:";
        sidioma[1][28]="Tipo de carga:";
        sidioma[2][28]="Type of load";
        sidioma[3][28]="Type de charge";
        sidioma[1][29]="Puntual";
        sidioma[2][29]="Point";
        sidioma[3][29]="Ponctuelle.";
        sidioma[1][30]="Repartida";
        sidioma[2][30]="Distributed";
        sidioma[3][30]="Répartie";
        sidioma[1][31]="Momento";
        sidioma[2][31]="Moment";
        sidioma[3][31]="Moment";
        sidioma[1][32]="Distancia\tMomento\tCortante\tFlecha (EI=1)\n";
        sidioma[2][32]="Distance\tMoment\tShear\tDeflection (EI=1)\n";
        sidioma[3][32]="Distance\tMoment\tRanchant\tFlèche (EI=1)\n";
        sidioma[1][33]="<tr><th>Distancia</th><th>Momento</th><th>Cortante</th><th>Flecha (EI=1)</th></tr>";
        sidioma[2][33]="<tr><th>Distance</th><th>Moment</th><th>Shear</th><th>Deflection (EI=1)</th></tr>";
        sidioma[3][33]="<tr><th>Distance</th><th>Moment</th><th>Ranchant</th><th>Flèche (EI=1)</th></tr>";
        sidioma[1][34]="¿Desea ver el informe?";
        sidioma[2][34]="Do you want to see the report?";
        sidioma[3][34]="Vous voulez voir le rapport?";
        sidioma[1][35]="Datos de la viga";
        sidioma[2][35]="Beam data";
        sidioma[3][35]="Données de poutre";
        sidioma[1][36]="Informe";
        sidioma[2][36]="Report";
        sidioma[3][36]="Rapport";
        sidioma[1][37]="Dibujo_Viga.png";
        sidioma[2][37]="Drawing_Beam.png";
        sidioma[3][37]="Schéma_poutre.png";
        sidioma[1][38]="Descripción";
        sidioma[2][38]="Description";
        sidioma[3][38]="Description";
        sidioma[1][39]=" - Longitud de la viga (m):   ";
        sidioma[2][39]=" - Beam length (m):";
        sidioma[3][39]=" - Longueur de la poutre (m):";
        sidioma[1][40]=" - Extremo izquierdo:";
        sidioma[2][40]=" - End left:";
        sidioma[3][40]=" - Bout gauche:";
        sidioma[1][41]=" - Extremo derecho:";
        sidioma[2][41]=" - End right:";
        sidioma[3][41]=" - Bout droite:";
        sidioma[1][42]="Longitud voladizo derecho: ";
        sidioma[2][42]="Length right overhang";
        sidioma[3][42]="Longueur surplomb droite";
        sidioma[1][43]="+ Apoyos";
        sidioma[2][43]="+ Supports";
        sidioma[3][43]="+ Soutiens";
        sidioma[1][44]="Datos de las cargas";
        sidioma[2][44]="Load distributions";
        sidioma[3][44]="Distributions de charge";
        sidioma[1][45]="Nuevo apoyo";
        sidioma[2][45]="New support";
        sidioma[3][45]="Nouveau soutien";
        sidioma[1][46]="Las instrucciones están alojadas en una página web externa.<br>¿Desea verlas?";
        sidioma[2][46]="The instructions are hosted on an external web page.<br>Do you want to see them?</div>";
        sidioma[3][46]="Les instructions sont hébergées sur une page Web externe. <br> Voulez-vous les voir?";
        sidioma[1][47]="¡ATENCIÓN!";
        sidioma[2][47]="ATTENTION!";
        sidioma[3][47]="ATTENTION!";
        sidioma[1][48]="Si";
        sidioma[2][48]="Yes";
        sidioma[3][48]="Oui";
        sidioma[1][49]="No";
        sidioma[2][49]="Not";
        sidioma[3][49]="Non";
        sidioma[1][50]="Calcular";
        sidioma[2][50]="Calculate";
        sidioma[3][50]="Calculer";
        sidioma[1][51]="Demasiadas iteraciones\nQuizás colocó demasiados apoyos.";
        sidioma[2][51]="Too many iterations\nMaybe you put too many supports.";
        sidioma[3][51]="Trop d'itérations\nPeut-être que vous mettez trop de supports.";
        sidioma[1][52]="Sin permisos de lectura/escritura no se podrán guardar/leer los informes";
        sidioma[2][52]="Without read/write permissions, you can not save/read reports";
        sidioma[3][52]="Sans autorisations de lecture/écriture, vous ne pouvez pas enregistrer/lire les rapports.";
        sidioma[1][53] = "Tiempo de cálculo: ";
        sidioma[2][53] = "Elapsed tme: ";
        sidioma[3][53] = "Temps de calcul: ";
        sidioma[1][54] = "   Sin cargas   ";
        sidioma[2][54] = "   Without loads   ";
        sidioma[3][54] = "  Sans chargers   ";
        sidioma[1][55] = "Si desea guardar el informe y los gráficos debería habiliar los permisos de lectura y escritura en su dispositivo.<br>Éstos se guardarán en:<br>/Estructa/Vigas.";
        sidioma[2][55] = "If you want to save the report and graphics you should enable read and write permissions on your device.<br>These will be saved in:<br>/Estructa/Vigas.";
        sidioma[3][55] = "Si vous souhaitez enregistrer le rapport et les graphiques, vous devez activer les autorisations de lecture et d'écriture sur votre appareil.<br>Ceux-ci seront enregistrés dans:<br>/Estructa/Vigas.";
        sidioma[1][56] = "No tienes disponible una app para ver HTMLs";
        sidioma[2][56] = "You don't have an app available to view HTMLs";
        sidioma[3][56] = "Vous ne disposez pas d'une application disponible pour afficher HTML";
        sidioma[1][57] = "No tienes disponible una app para ver CSVs";
        sidioma[2][57] = "You don't have an app available to view CSVs";
        sidioma[3][57] = "Vous ne disposez pas d'une application disponible pour afficher CSV";
        sidioma[1][58] = "";
        sidioma[2][58] = "";
        sidioma[3][58] = "";
        sidioma[1][59] = "";
        sidioma[2][59] = "";
        sidioma[3][59] = "";
    }   // letras


    /**
     * Cycles the language 1, 2, 3 and back to 1, since (3%3)+1 = 1.
     */
    public void idioma(View v)
    {
        nidioma=(nidioma)%3+1;
        ponidioma();
    }

    /**
     * Reads the saved language number from Idioma.txt in internal storage. If the file can't be
     * read, the device locale's three-letter code decides, and with no match nidioma keeps its
     * value from onCreate.
     */
    public void leeidioma()   // lee el idioma guardado
    {
        try
        {
            FileReader fichero = new FileReader(getFilesDir().getAbsolutePath() + "/Idioma.txt");
            BufferedReader buffer = new BufferedReader(fichero);
            String cadena = buffer.readLine();
            nidioma = (int) cuantoes(cadena);
            fichero.close();
        } catch (IOException e)
        {
            Locale locale = Locale.getDefault();
            if (locale.getISO3Language().equals("esp"))
            {
                nidioma = 1;
            }
            if (locale.getISO3Language().equals("eng"))
            {
                nidioma = 2;
            }
            if (locale.getISO3Language().equals("fra"))
            {
                nidioma = 3;
            }
        }
        ponidioma();
    }


    /**
     * Relabels the buttons and the title, translates the end-condition labels and saves nidioma to
     * Idioma.txt; a failed save is ignored.
     */
    void ponidioma()   // despliega el idioma
    {
        if (nidioma == 1) {
            ((Button) findViewById(R.id.lidioma)).setText("ESP.");
            ((Button) findViewById(R.id.ldatos)).setText("Descripción");
            ((Button) findViewById(R.id.lcargas)).setText("Cargas");
            ((TextView) findViewById(R.id.textView)).setText("CÁLCULO DE VIGAS");
        }
        if (nidioma == 2) {
            ((Button) findViewById(R.id.lidioma)).setText("ENG.");
            ((Button) findViewById(R.id.ldatos)).setText("Description");
            ((Button) findViewById(R.id.lcargas)).setText("Loads");
            ((TextView) findViewById(R.id.textView)).setText("CALCULATION OF BEAMS");
        }
        if (nidioma == 3) {
            ((Button) findViewById(R.id.lidioma)).setText("FRA.");
            ((Button) findViewById(R.id.ldatos)).setText("Description");
            ((Button) findViewById(R.id.lcargas)).setText("Charges");
            ((TextView) findViewById(R.id.textView)).setText("CALCUL DES POUTRES");
        }
        // Each end label is matched in any language and replaced by the current language's label
        // at the same key, so calcular2 and dibujo0 keep recognising it. For example, "Fixed" with
        // nidioma 3 becomes "Encastrée".
        for (int i = 0; i < 3; i++)
        {
            if (sapoyode.equals(sidioma[1][i]) || sapoyode.equals(sidioma[2][i]) || sapoyode.equals(sidioma[3][i]))
            {
                sapoyode=sidioma[nidioma][i];
            }
            if (sapoyoiz.equals(sidioma[1][i]) || sapoyoiz.equals(sidioma[2][i]) || sapoyoiz.equals(sidioma[3][i]))
            {
                sapoyoiz=sidioma[nidioma][i];
            }
        }
        ((Button) findViewById(R.id.linforme)).setText(sidioma[nidioma][10]);

        try {
            File archivo = new File(getFilesDir(), "Idioma.txt");
            // ISO-8859-1 is enough for the single digit written.
            OutputStreamWriter fout = new OutputStreamWriter(new FileOutputStream(archivo), "8859_1");
            fout.write(Integer.toString(nidioma));
            fout.close();
        } catch (Exception e){}
    }



    /**
     * Zeroes the load arrays, tt and mm over indices 0..mil and turns the touch readout off. Shear
     * and deflection are cleared later by calcular2 and dibujo1.
     */
    public void aniquilar()
    {
        for (int i = 0; i <= mil; i++)
        {
            qq[i] = 0;
            mm[i] = 0;
            tt[i] = 0;
            qp[i] = 0;
            mo[i] = 0;
            rr[i] = 0;
        }
        puedoverlo=false;
    }


    /**
     * Despite its name, opens the new-support dialog. The position defaults to half the length,
     * and only 0 < d < longi is appended, as a line such as "∆: 2.5m."; values at 0, at longi or
     * outside are dropped without a message.
     */
    public void calcular()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][45]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][3]);
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText(nF00.format(longi/2));
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.a1);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();

            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                if (d>0 && d<longi)
                {
                    qtexto += "\n∆: "+d+"m.";
                    // Removes the "o" placeholder line when this is the first entry.
                    qtexto=qtexto.replace("o\n", "");
                    pizatexto.setText(qtexto);
                }

                dialogo.dismiss();
            }
        });
        dialogo.show();
    }


    /**
     * Recomputes moment, shear and deflection from the load arrays, then draws their curves. For
     * each index holding a point load, distributed load or point moment, it adds the moment that
     * one load causes on the chosen support system, then calls flechus; while chivoapoyo is set it
     * stops there. The drawing maps each curve's largest absolute value to 100 px around its band
     * axis.
     */
    public void calcular2()
    {
        maxi = 0;
        maxip = 0;
        int situApoTemp=(int)(situApo*esc);
        for (int i = 0; i <= mil; i++)         // Compruebo máximos y limpio
        {
            if (qq[i] > maxi){
                maxi = qq[i];
            }
            if (qp[i] > maxip){
                maxip = qp[i];
            }
            mm[i] = 0;
            vv[i] = 0;
            ff[i] = 0;
        }
        // nE codes the end pair: left fixed 0 or pinned 3, plus right fixed 1, pinned 2 or free 3.
        // So 1 is fixed-fixed, 2 fixed-pinned, 3 fixed-free, 4 pinned-fixed and 5 pinned-pinned.
        // extremo1 and extremo2 never leave a pinned left end beside a free right end, so 6 does
        // not arise.
        int nE = 0;

        if (sapoyoiz.equals(sidioma[nidioma][0]))
        {
            nE = 0;                   //empotrado izquierda
        }
        if (sapoyoiz.equals(sidioma[nidioma][1]))
        {
            nE = 3;                 // articulado izquierda
        }

        if (sapoyode.equals(sidioma[nidioma][0])){nE++;} //empotrado derecha
        if (sapoyode.equals(sidioma[nidioma][1])){nE+=2;}    // articulado derecha
        if (sapoyode.equals(sidioma[nidioma][2])){nE+=3;}    // libre derecha
        for (int i = 0; i <= mil; i++)
        {
            // The trial support load is present only while this index's point-load moment is
            // added, so qp is left as it was.
            if (situApoTemp==i)
            {
                qp[i]+=cargaApo;
            }
            if (qp[i]!=0){
                if (nE==1) {momentosbiempotra(i);}                       //empotrado y empotrado
                if (nE==2) {momentosempotraapoya(i);}                 // empotrado- apoyado
                if (nE==3) {momentosempotralibre(i);} //empotrado-libre
                if (nE==4) {momentosapoyaempotra(i);}
                if (nE==5) {momentosbiapoyado(i);}
            }
            if (situApoTemp==i)
            {
                qp[i]-=cargaApo;
            }

            // Each distributed index acts as a point load of qq[i]/esc; 10 kN/m on a 5 m beam
            // gives 0.05 kN per index.
            if (qq[i]!=0) {
                if (nE==1) {momentosbiempotrab(i);}                       //empotrado y empotrado
                if (nE==2) {momentosempotraapoyab(i);}                 // empotrado- apoyado
                if (nE==3) {momentosempotralibreb(i);} //empotrado-libre
                if (nE==4) {momentosapoyaempotrab(i);}
                if (nE==5) {momentosbiapoyadob(i);}
            }
            if (mo[i]!=0) {
                if (nE==1) {momentosbiempotram(i);}                       //empotrado y empotrado
                if (nE==2) {momentosempotraapoyam(i);}                 // empotrado- apoyado
                if (nE==3) {momentosempotralibrem(i);} //empotrado-libre
                if (nE==4) {momentosapoyaempotram(i);}
                if (nE==5) {momentobiapoyadom(i);}
            }
        }
        flechus();            // Momento - Cortante - Flecha
        // During the support iteration only the numbers are needed, and this call runs on the
        // background thread.
        if (chivoapoyo){return;}

        maxi=0;
        for (int i = 0; i <= mil; i++)
        {
            if (Math.abs(mm[i])>maxi)
            {
                maxi=Math.abs(mm[i]);
            }
        }
        paint_n.setColor(Color.RED);
        paint_n.setStrokeWidth(1);
        paint_n.setStyle(Paint.Style.FILL);
        canvas.drawText(sidioma[nidioma][7], 50, 450, paint_n);
        paint_n.setStrokeWidth(8);
        paint_n.setStyle(Paint.Style.STROKE);
        // Moment is drawn about y=600 with positive values downward, shear about y=1000 with
        // positive values upward, and deflection about y=1400 with positive values downward.
        for (int i = 0; i <mil; i++)
        {
            canvas.drawLine(100+ll*i, (float) (600+mm[i]*100/maxi), 100+ll*(i+1), (float) (600+mm[i+1]*100/maxi), paint_n);
        }
        maxi=0;
        for (int i = 0; i <= mil; i++)
        {
            if (Math.abs(vv[i])>maxi)
            {
                maxi=Math.abs(vv[i]);
            }
        }
        paint_n.setColor(Color.CYAN);
        paint_n.setStrokeWidth(1);
        paint_n.setStyle(Paint.Style.FILL);
        canvas.drawText(sidioma[nidioma][8], 50, 850, paint_n);
        paint_n.setStrokeWidth(8);
        paint_n.setStyle(Paint.Style.STROKE);
        for (int i = 0; i <mil; i++)
        {
            canvas.drawLine(100+ll*(i), (float) (1000-vv[i]*100/maxi), 100+ll*(i+1), (float) (1000-vv[i+1]*100/maxi), paint_n);
        }
        maxi=0;
        // With supports the deflection scale is at least 0.1, so a near-zero curve stays nearly
        // flat instead of being stretched to full height.
        if (mpoyo.size()>0){maxi=0.1;}
        for (int i = 0; i <= mil; i++)
        {
            if (Math.abs(ff[i])>maxi)
            {
                maxi=Math.abs(ff[i]);
            }
        }
        maxixi=maxi;
        paint_n.setColor(Color.GREEN);
        paint_n.setStrokeWidth(1);
        paint_n.setStyle(Paint.Style.FILL);
        canvas.drawText(sidioma[nidioma][9], 50, 1250, paint_n);
        paint_n.setStrokeWidth(8);
        paint_n.setStyle(Paint.Style.STROKE);
        for (int i = 0; i <mil; i++)
        {
            canvas.drawLine(100+ll*i, (float) (1400+ff[i]*100/maxi), 100+ll*(i+1), (float) (1400+ff[i+1]*100/maxi), paint_n);
        }
        puedoverlo=true;
    }

    /**
     * Draws the latest deflection snapshot ffp, scaled to its own maximum, on the deflection axis
     * while the iteration runs. The scale is found in a local, since calcular2 rewrites maxi on the
     * background thread, and ffp is locked so that unapoyo does not copy into it meanwhile.
     */
    void flechita(int i)                 // flecha fantasma
    {
        double maxf=0;
        synchronized (ffp) {
            for (int i_bis=0; i_bis<=mil; i_bis++){
                if (Math.abs(ffp[i_bis])>maxf)
                {
                    maxf=Math.abs(ffp[i_bis]);
                }
            }
            maxixi=maxf;
            // For frame numbers up to 204, the counter lowers only the blue byte of the colour, so
            // successive curves differ slightly.
            paint_n.setColor(blanco-i);
            paint_n.setStrokeWidth(1);
            paint_n.setStyle(Paint.Style.FILL);
            for (int i_ter = 0; i_ter <mil; i_ter++)
            {
                canvas.drawLine(100+ll*i_ter, (float) (1400+ffp[i_ter]*100/maxixi), 100+ll*(i_ter+1), (float) (1400+ffp[i_ter+1]*100/maxixi), paint_n);
            }
        }
    }   // flecha fantasma




    /**
     * Without storage permission it returns at once. Otherwise it writes the drawing as PNG plus a
     * CSV and an HTML table to the external folder, and shows the HTML in the WebView. An error in
     * the picture is ignored; one in the CSV or HTML shows the toast of index 52.
     */
    public void informe2()
    {
        String cadena="";
        if (!permisos){return;}
        WebView mWebView = (WebView) findViewById(R.id.webView);
        // Puts the current bitmap back on the view before its drawing cache is captured for the
        // PNG.
        pizarra.setImageBitmap(cuadro);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        final String fpath=path+"/Estructa/Vigas/";
        File f = new File(fpath);
        f.mkdirs();
        ImageView v = (ImageView) findViewById(R.id.imageView);
        v.setDrawingCacheEnabled(true);
        // The capture is the view as displayed, so the PNG has the view's size and scaling rather
        // than the 1200x1600 bitmap's.
        Bitmap b = v.getDrawingCache();
        File archivo1 = new File (fpath+sidioma[nidioma][37]);
        try
        {
            archivo1.createNewFile();
            FileOutputStream foutbmp = new FileOutputStream(archivo1);
            b.compress(Bitmap.CompressFormat.PNG, 100, foutbmp);
            foutbmp.close();
        } catch (Exception e){}
        String cad3=sidioma[nidioma][32],cad4=sidioma[nidioma][33];
        // With precision 100 the step is 10, giving 101 rows 0.05 m apart on a 5 m beam; with
        // 1000, every index is listed.
        int indice=(int)(mil/precision);
        for(int i=0;i<=mil;i+=indice)
        {
            cad3+= nF000.format(i/esc)+"\t"+nF000.format(mm[i])+"\t"+nF000.format(vv[i])+"\t"+nF000.format(ff[i])+"\n";
            cad4+="<tr><td>"+ nF000.format(i/esc)+"</td><td class=\"rojo\">"+nF000.format(mm[i])+"</td><td class=\"azul\">"+nF000.format(vv[i])+"</td><td class=\"verde\">"+nF000.format(ff[i])+"</td></tr>";
        }
        try
        {
            File archivo = new File (fpath,sidioma[nidioma][36]+".csv");
            OutputStreamWriter fout =new OutputStreamWriter(new FileOutputStream(archivo));
            // DecimalFormat follows the device locale, so commas are turned into dots; the columns
            // themselves are separated by tabs.
            fout.write(cad3.replace(",","."));
            fout.close();
            Toast.makeText(getBaseContext(), sidioma[nidioma][12]+fpath,Toast.LENGTH_SHORT).show();
            cadena+="<!DOCTYPE html><html><head><meta http-equiv=\"Content-type\" content=\"text/html;charset=UTF-8\">";
            cadena+="<style>body{ text-align: left;padding-right: 10px;padding-left: 10px;font-family: monospace;font-size: 35px;}h1{font-size:45px;text-align:center;}th {border: 4px solid #000; text-align:center; vertical-align:middle;background: #d0d0d0; margin: 15px; padding: 15px; }tr:nth-child(odd) {background: #D7FFD5;}tr:nth-child(even) {background-color:#D0FBFF;}td{ margin: 15px; padding: 15px;border: 2px solid #000; text-align:center; vertical-align:middle;}.rojo{color:red}.azul{color:blue}.verde{color:darkgreen}</style>";
            cadena+="</head><body bgcolor=\"#ffdfb7\"><h1>"+sidioma[nidioma][35]+"</h1><table width=\"100%\">";
            cadena+=cad4;
            cadena+="</table></body></html>";
            // The same table markup is shown in the WebView and then written to the HTML file.
            mWebView.loadData(cadena, "text/html; charset=UTF-8", null);
            mWebView.reload();
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            File archivo2 = new File (fpath,sidioma[nidioma][36]+".html");
            OutputStreamWriter fout2 =new OutputStreamWriter(new FileOutputStream(archivo2));
            fout2.write(cadena);
            fout2.close();
            AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
            View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
            TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
            atitu.setText(sidioma[nidioma][34]);
            final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
            aboton2.setText(sidioma[nidioma][20]);
            final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
            aboton3.setText("HTML");
            final Button aboton1 = (Button) dialogVista.findViewById(R.id.aboton1);
            aboton1.setVisibility(Button.VISIBLE);
            aboton1.setText("CSV");
            final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
            adato.setVisibility(View.INVISIBLE);
            adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            constructor.setView(dialogVista);
            final AlertDialog dialogo = constructor.create();
            aboton2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogo.dismiss();
                }
            });
            aboton1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    File archivo3 = new File (fpath,sidioma[nidioma][36]+".csv");
                    vercsv(archivo3);
                    dialogo.dismiss();
                }
            });
            aboton3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    File archivo3 = new File (fpath,sidioma[nidioma][36]+".html");
                    verhtml(archivo3);
                    dialogo.dismiss();
                }
            });
            dialogo.show();
        } catch (Exception e){Toast.makeText(getBaseContext(), sidioma[nidioma][52],Toast.LENGTH_LONG).show();}
    }

    /**
     * Report button. Clearing unavez makes the permission check ask again, and setting desdeinicio
     * false sends a later grant to informebis instead of Inicializador. Without access it returns
     * here; the report then starts from the check itself or from onRequestPermissionsResult.
     */
    public void informe(View v)
    {
        unavez=false;
        desdeinicio=false;

        if (!permisos){
            try
            {
                permisos=checkAndRequestPermissions();
            }
            catch(Error e)
            {
                permisos=false;
            }
            return;
        }

        informebis();
    }


    /**
     * Asks for the report resolution and runs informe2: 1‰ lists every index, 1% every tenth. It
     * does nothing while desdeinicio is set, so a grant at startup never opens it.
     */
    void informebis()
    {
        if (desdeinicio){return;}
        final AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][13]);
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setText("1‰");
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText("1%");
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setVisibility(View.INVISIBLE);
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                precision = 1000;
                informe2();
                dialogo.dismiss();
            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                precision = 100;
                informe2();
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }


    /**
     * Starts a fresh 1200x1600 bitmap with four band axes at y=200, 600, 1000 and 1400 spanning
     * x=100..1100. It recomputes esc from longi and draws the end supports and every intermediate
     * support on each band. Fixed ends are vertical ticks at the beam ends, and pinned ends are
     * triangles moved inward by the overhang. It must run before dibujo1 and calcular2, which draw
     * on its canvas.
     */
    public void dibujo0()                               // Dibuja condiciones de contorno
    {
        if (chivoapoyo==false)
        {
            situApo=0;
            cargaApo=0;
        }
        cuadro = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        pizarra.setImageBitmap(cuadro);
        canvas = new Canvas(cuadro);
        paint_n.setColor(negro);
        paint_n.setStyle(Paint.Style.FILL);
        paint_n.setTextSize(40);
        paint_n.setColor(blanco);
        paint_n.setStrokeWidth(4);
        paint_n.setStyle(Paint.Style.STROKE);
        canvas.drawLine(100,200,1100,200,paint_n);
        paint_n.setColor(Color.rgb(0,180,180));
        canvas.drawText("L="+longi+"m",550,280,paint_n);
        paint_n.setColor(blanco);
        canvas.drawLine(100,600,1100,600,paint_n);
        canvas.drawLine(100,1000,1100,1000,paint_n);
        canvas.drawLine(100,1400,1100,1400,paint_n);
        // A change to longi affects the indices only from here on; 5 m gives 200 steps per metre.
        esc=mil/longi;
        // Overhangs in pixels, one pixel per grid step: 1 m on a 5 m beam is 200 px.
        float dv1=(float)(dvola1*esc);
        float dv2=(float)(dvola2*esc);
        if (sapoyoiz.equals(sidioma[nidioma][0]))                             //empotrado
        {
            chivoapoyo1=0;
            canvas.drawLine(100,150,100,250,paint_n);
            canvas.drawLine(100,550,100,650,paint_n);
            canvas.drawLine(100,950,100,1050,paint_n);
            canvas.drawLine(100,1350,100,1450,paint_n);
        }
        if (sapoyoiz.equals(sidioma[nidioma][1]))                // articulado
        {
            chivoapoyo1=1;
            canvas.drawLine(dv1+100,200,dv1+50,250,paint_n);
            canvas.drawLine(dv1+50,250,dv1+150,250,paint_n);
            canvas.drawLine(dv1+150,250,dv1+100,200,paint_n);
            canvas.drawLine(dv1+100,600,dv1+50,650,paint_n);
            canvas.drawLine(dv1+50,650,dv1+150,650,paint_n);
            canvas.drawLine(dv1+150,650,dv1+100,600,paint_n);
            canvas.drawLine(dv1+100,1000,dv1+50,1050,paint_n);
            canvas.drawLine(dv1+50,1050,dv1+150,1050,paint_n);
            canvas.drawLine(dv1+150,1050,dv1+100,1000,paint_n);
            canvas.drawLine(dv1+100,1400,dv1+50,1450,paint_n);
            canvas.drawLine(dv1+50,1450,dv1+150,1450,paint_n);
            canvas.drawLine(dv1+150,1450,dv1+100,1400,paint_n);
            if (dvola1>0){
                paint_n.setColor(Color.rgb(0,180,180));
                canvas.drawText(" "+dvola1+"m →",50,280,paint_n);
                paint_n.setColor(blanco);

            }
        }
        // Supports at or beyond either end are not drawn, matching unapoyo, which skips them.
        if (mpoyo.size()>0){
            for (int i_=0; i_<mpoyo.size(); i_++)
            {
                situApo=mpoyo.get(i_);
                float ndv1=(float)(esc*situApo);
                if (situApo>0. && situApo<longi) {
                    canvas.drawLine(ndv1+100,200,ndv1+50,250,paint_n);
                    canvas.drawLine(ndv1+50,250,ndv1+150,250,paint_n);
                    canvas.drawLine(ndv1+150,250,ndv1+100,200,paint_n);
                    canvas.drawLine(ndv1+100,600,ndv1+50,650,paint_n);
                    canvas.drawLine(ndv1+50,650,ndv1+150,650,paint_n);
                    canvas.drawLine(ndv1+150,650,ndv1+100,600,paint_n);
                    canvas.drawLine(ndv1+100,1000,ndv1+50,1050,paint_n);
                    canvas.drawLine(ndv1+50,1050,ndv1+150,1050,paint_n);
                    canvas.drawLine(ndv1+150,1050,ndv1+100,1000,paint_n);
                    canvas.drawLine(ndv1+100,1400,ndv1+50,1450,paint_n);
                    canvas.drawLine(ndv1+50,1450,ndv1+150,1450,paint_n);
                    canvas.drawLine(ndv1+150,1450,ndv1+100,1400,paint_n);
                }
            }
        }

        // Defaults to 2, free, when the right end is neither fixed nor pinned.
        chivoapoyo2=2;
        if (sapoyode.equals(sidioma[nidioma][0]))                             //empotrado
        {
            chivoapoyo2=0;
            canvas.drawLine(1100,150,1100,250,paint_n);
            canvas.drawLine(1100,550,1100,650,paint_n);
            canvas.drawLine(1100,950,1100,1050,paint_n);
            canvas.drawLine(1100,1350,1100,1450,paint_n);
        }
        if (sapoyode.equals(sidioma[nidioma][1]))                // articulado
        {
            chivoapoyo2=1;
            canvas.drawLine(1100-dv2,200,1050-dv2,250,paint_n);
            canvas.drawLine(1050-dv2,250,1150-dv2,250,paint_n);
            canvas.drawLine(1150-dv2,250,1100-dv2,200,paint_n);
            canvas.drawLine(1100-dv2,600,1050-dv2,650,paint_n);
            canvas.drawLine(1050-dv2,650,1150-dv2,650,paint_n);
            canvas.drawLine(1150-dv2,650,1100-dv2,600,paint_n);
            canvas.drawLine(1100-dv2,1000,1050-dv2,1050,paint_n);
            canvas.drawLine(1050-dv2,1050,1150-dv2,1050,paint_n);
            canvas.drawLine(1150-dv2,1050,1100-dv2,1000,paint_n);
            canvas.drawLine(1100-dv2,1400,1050-dv2,1450,paint_n);
            canvas.drawLine(1050-dv2,1450,1150-dv2,1450,paint_n);
            canvas.drawLine(1150-dv2,1450,1100-dv2,1400,paint_n);
            if (dvola2>0){paint_n.setColor(Color.rgb(0,180,180));
                canvas.drawText("← "+dvola2+"m",1050,280,paint_n);
                paint_n.setColor(blanco);
            }
        }
    }

    /**
     * Draws the loads on the top band, then calls calcular2. Distributed loads are grey bars
     * scaled so the largest is 100 px. Point moments are 270° arcs whose arrowhead side shows the
     * sign. Entered point loads and the reactions qp-rr are bars scaled so the largest |qp| is 150
     * px, with negative values below the axis. It also clears mm, vv and ff.
     */
    public void dibujo1(){
        double max1, max2;
        max1 = max2 = 0;
        for (int i = 0; i <= mil; i++)         // Compruebo máximos y limpio
        {
            if (Math.abs(qq[i]) > max1){
                max1 = Math.abs(qq[i]);
            }
            if (Math.abs(qp[i]) > max2){
                max2 = Math.abs(qp[i]);
            }
            mm[i] = 0;
            vv[i] = 0;
            ff[i] = 0;
        }
        paint_n.setColor(blanco);
        paint_n.setStrokeWidth(1);
        paint_n.setStyle(Paint.Style.FILL);
        canvas.drawText(sidioma[nidioma][14], 50, 50, paint_n);
        paint_n.setStyle(Paint.Style.STROKE);
        paint_n.setStrokeWidth(3);
        for (int i = 0; i <= mil; i+=10)    // Repartidas
        {
            if (qq[i] != 0)
            {
                paint_n.setColor(Color.GRAY);
                // Only every tenth index is drawn, keeping the bars 10 px apart.
                canvas.drawLine(100+i*ll, (float) (200-qq[i]*100/max1), 100+i*ll, 200, paint_n);
            }
        }
        paint_n.setStrokeWidth(3);
        RectF oval3 = new RectF();
        for (int i = 0; i <= mil; i++)    // Momentos  dibujo
        {
            if (mo[i] != 0)
            {
                paint_n.setColor(Color.GRAY);
                oval3.set(100 + i * ll - 50, 150, 100 + i * ll + 50, 250);
                canvas.drawArc(oval3,225,270, false, paint_n);
                if (mo[i]>0)
                {
                    double itemp=100 + i * ll;
                    int rradio=50;
                    canvas.drawLine((float)(itemp-rradio*0.7), (float) (200 + rradio*0.7), (float) (100 + i * ll - rradio * 0.3), (float) (200 + rradio*0.7), paint_n);
                    canvas.drawLine((float)(itemp - rradio*0.7), (float) (200 + rradio*0.7), (float) (100 + i * ll - rradio * 0.7), (float) (200+ rradio*1.1), paint_n);
                } else {
                    double itemp=100 + i * ll;
                    int rradio=50;
                    canvas.drawLine((float)(itemp-rradio*0.7), (float) (200 - rradio*0.7), (float) (100 + i * ll - rradio * 0.3), (float) (200 - rradio*0.7), paint_n);
                    canvas.drawLine((float)(itemp - rradio*0.7), (float) (200 - rradio*0.7), (float) (100 + i * ll - rradio * 0.7), (float) (200-rradio*1.1), paint_n);

                }
            }
        }
        paint_n.setStrokeWidth(8);
        for (int i = 0; i <= mil; i++)
        {
            if (rr[i] != 0)
            {
                paint_n.setColor(blanco);
                canvas.drawLine(100+i*ll, 200, 100+i*ll, (float) (200-rr[i]*150/max2), paint_n);
            }
        }
        for (int i = 0; i <= mil; i++)      // Puntuales
        {
            if (qp[i] != 0)
            {
                paint_n.setColor(gris);
                canvas.drawLine(100+i*ll, 200, 100+i*ll, (float) (200-(qp[i]-rr[i])*150/max2), paint_n);
            }
        }
        calcular2();
    }

    /**
     * Integrates the moment twice and pins the result at the supports. fg is the running sum of
     * -mm*dx and fh the running sum of fg*dx, both zero at the left end. The straight line through
     * fh at the two support indices is then subtracted, so ff is zero at both. Shear is the moment
     * difference per step with any point moment's jump taken out.
     */
    public void flechus()          // convierte momentos en cortantes y cortantes en deformadas
    {
        double n, c, p;
        int iextremo1, iextremo2;
        // Support positions as fractional indices: on a 5 m beam, a 1 m left overhang puts the
        // support at index 200, and a 1 m right overhang puts it at 800.
        double indiceextremo1 = dvola1/longi*mil;
        double indiceextremo2 = (longi-dvola2)/longi*mil;
        double deltax = longi/mil;
        // For a free right end the second anchor becomes 1/esc, which truncates to index 0. Both
        // anchors are then the left end, the line correction vanishes, and only the zero start
        // values remain.
        if (sapoyode.equals(sidioma[nidioma][2])){indiceextremo2=1./esc;} // si es volado

        iextremo1 = (int) indiceextremo1;
        iextremo2 = (int) indiceextremo2;

        for (int i = 0; i <= mil1; i ++)    // momento ---> giro
        {
            if (i==0){fg[i]=0.;} else
            {
                fg[i] = fg[i-1] - mm[i]*deltax;
            }
        }
        for (int i = 0; i <= mil1; i ++)    // giro ---> deformada
        {
            if (i==0){fh[i]=0.;} else
            {
                fh[i] = fh[i-1] + fg[i]*deltax;
            }
        }

        // Recta que anula la deformada en ambos apoyos
        c = fh[iextremo1];
        // p becomes the slope per index and c the intercept of the line through the two anchors.
        // Example: anchors 0 and 1000 with fh[1000] = -2 give p = -0.002 and c = 0, so ff[1000] =
        // -2 + 1000*0.002 = 0.
        p = fh[iextremo1]-fh[iextremo2];
        n = indiceextremo1-indiceextremo2;
        c -= indiceextremo1/n*p;
        p = p/n;
        for (int i = 0; i <= mil1; i ++)
        {
            ff[i]+=fh[i];
            ff[i] -= c;
            ff[i] -= i*p;
            if (i!=0)              // Cortante
            {
                // Subtracting the point moment mo[i] removes its jump, so the shear does not spike
                // where a moment acts.
                vv[i] += (mm[i-1] - mm[i] + mo[i])/deltax;                   // Aquí Cortante
            }
        }
        // Index 0 has no left neighbour, so its shear is extended linearly from indices 1 and 2.
        vv[0]=2*vv[1]-vv[2];

    }


    /**
     * Adds the moment of the point load P=qp[i] at xi=i/esc for supports at dvola1 and
     * longi-dvola2, span d1, with a = xi-dvola1 and b = d1-a. In the span, sections left of the
     * load get P*(x-dvola1)*b/d1 and those right of it P*(xR-x)*a/d1, where xR is the right
     * support. Example: 5 m, no overhangs, P=10 at 2.5 m gives 5 kN·m at 1 m and 12.5 under the
     * load.
     */
    public void momentosbiapoyado(int i)
    {
        double d1=longi-dvola1-dvola2;
        double r2_=(i/esc)-dvola1;
        double r1_=longi-r2_-dvola1-dvola2;
        for (int l=0; l<=mil1; l++)
        {
            double l_=l/esc;
            if (l<i)
            {
                if (l_<longi-dvola2)
                {
                    if (l_>dvola1)
                    {
                        mm[l]+=qp[i]*(l_-dvola1)/d1*r1_;
                    }
                } else {
                    // (mil-i)/esc equals longi - xi, so this is -P*(xi - x): the load sits on the
                    // right overhang, beyond the section.
                    mm[l]-=qp[i]*(longi-l_-(mil-i)/esc);
                }
            } else if (l_>dvola1) {
                if (l_<longi-dvola2)
                {
                    mm[l]+=qp[i]*(longi-l_-dvola2)/d1*r2_;
                }
            } else {
                // Section on the left overhang with the load further out: the moment is -P times
                // the lever arm x-xi.
                mm[l]-=qp[i]*(l_-(i)/esc);
            }
        }
    }                         // Biapoyado Puntual

    /**
     * Fixed left, free right: a point moment M at index i gives -M at every section to its left
     * and nothing to its right. M=10 at index 500 sets indices 0..499 to -10.
     */
    public void momentosempotralibrem(int i)
    {
        double r2;
        r2=-mo[i];
        for (int l=0; l<i; l++)
        {
            mm[l]+=r2;     //M 1
        }
    }                         // Empotrado libre Momento

    /**
     * Point moment M=mo[i] on the pinned-pinned span d1. With r1 = -M/d1, span sections left of it
     * get r1 times their distance from the left support, and those right of it -r1 times their
     * distance to the right support, a jump of M at the moment. Overhang sections with the moment
     * further out get -M on the right side and +M on the left. Example: M=10 at midspan of 5 m
     * gives -5 just left and +5 just right.
     */
    public void momentobiapoyadom(int i)
    {
        double r1;
        double d1=longi-dvola1-dvola2;
        r1=-mo[i]/d1;
        for (int l=0; l<=mil1; l++)
        {
            double l_=l/esc;
            if (l<i)
            {
                if (l_<longi-dvola2)
                {
                    if (l_>dvola1)
                    {
                        mm[l]+=(l_-dvola1)*r1;
                    }
                } else {
                    mm[l]-=mo[i];
                }
            } else if (l_>dvola1) {
                if (l_<longi-dvola2)
                {
                    mm[l]-=(longi-l_-dvola2)*r1;
                }
            } else {
                mm[l]+=mo[i];
            }
        }
    }              // Biapoyado Momento

    /**
     * Same lever rules as momentosbiapoyado, with the distributed load at index i taken as the
     * point load qq[i]*d, where d = 1/esc metres.
     */
    public void momentosbiapoyadob(int i)
    {
        double d1=longi-dvola1-dvola2;
        double d=1./esc;
        double d2=(i/esc)-dvola1;
        double d3=longi-d2-dvola1-dvola2;
        for (int l=0; l<=mil1; l++)
        {
            double l_d=l/esc;
            if (l<i)
            {
                if (l_d<longi-dvola2)
                {
                    if (l_d>dvola1)
                    {
                        mm[l]+=qq[i]*d*(l_d-dvola1)/d1*d3;
                    }
                } else {
                    mm[l]-=qq[i]*d*(longi-l_d-(mil-i)/esc);
                }
            } else if (l_d>dvola1) {
                if (l_d<longi-dvola2)
                {
                    mm[l]+=qq[i]*d*(longi-l_d-dvola2)/d1*d2;
                }
            } else {
                mm[l]-=qq[i]*d*(l_d-i/esc);
            }
        }

    }                         // Biapoyado Repartida

    /**
     * Fixed left, free right: each section left of the load gets -P times its distance to the
     * load, and sections beyond it carry nothing. P=10 at 5 m on a 5 m beam gives -50 kN·m at the
     * root.
     */
    public void momentosempotralibre(int i)
    {
        double d1=i/esc;
        for (int l=0; l<=mil1; l++)
        {
            double l_=l/esc;
            if (l<i)
            {
                mm[l]-=qp[i]*(d1-l_);
            }
        }
    }                         // Empotrado libre Puntual

    /**
     * Same as momentosempotralibre, with P = qq[i]/esc.
     */
    public void momentosempotralibreb(int i)
    {
        double div1;
        div1 =1./esc;
        for (int l=0; l<=mil1; l++)
        {
            double l_=l/esc;
            if (l<i)
            {
                mm[l]-=qq[i]*((i/esc)-l_)*div1;     //M 1
            }
        }
    }                         // Empotrado libre Repartida


    /**
     * Fixed left, pinned at d1 = longi-dvola2, with a right overhang. a = d2 and b = d3 are
     * measured from the span ends, and l_ is a section's distance to the pinned support. Sections
     * right of the load get l_*P*a²(3b+2a)/(2*d1³); sections left of it get
     * (2d1³-3d1²·l_+b²·l_)*P*b/(2*d1³). Example: 5 m, P=10 at 2.5 m gives 3.125 at 4 m and -9.375
     * at the fixed end.
     */
    public void momentosempotraapoya(int i)
    {
        double d1=longi-dvola2;
        double r1=Math.pow(d1,3.0);
        double d2=i/esc;
        double d3=(longi-d2)-dvola2;
        double a,b;
        a=qp[i]*d3/r1/2.;
        b=qp[i]*d2*d2/r1/2.;
        for (int l=0; l<=mil1; l++)
        {
            double l_=d1-l/esc;
            if (l>i)
            {
                if (l_>0 && d2<d1){mm[l]+=l_*b*(3*d3+2*d2);}
            } else {
                // Load on the overhang: overhang sections out to the load get -P times their
                // distance to it. Span sections get a line from +P*c/2 at the fixed end to -P*c at
                // the support, where c is the load's reach beyond the support.
                if (d2>d1){if (l_<0){mm[l]-=qp[i]*(l_+d2-d1);
                } else {mm[l]-=qp[i]*(d2-d1)/2/d1*(2*d1-3*(d1-l/esc));}
                } else {mm[l]+=((2*r1)-3*d1*d1*l_+d3*d3*l_)*a;}
            }
        }
    }             // empotrado a la izquierda y apoyado a la derecha (Puntual)

    /**
     * Same as momentosempotraapoya, with P = qq[i]/esc.
     */
    public void momentosempotraapoyab(int i)
    {
        double div1=1./esc;
        double d1=longi-dvola2;
        double r1=Math.pow(d1,3.0);
        double d2=i/esc;
        double d3=(longi-d2)-dvola2;
        double a,b;
        a=qq[i]*d3/r1/2.*div1;
        b=qq[i]*d2*d2/r1/2.*div1;
        for (int l=0; l<=mil1; l++)
        {
            double l_=d1-l/esc;
            if (l>i)
            {
                if (l_>0 && d2<d1){mm[l]+=l_*b*(3*d3+2*d2);}
            } else {
                if (d2>d1){if (l_<0){mm[l]-=qq[i]*div1*(l_+d2-d1);
                } else {mm[l]-=qq[i]*div1*(d2-d1)/2/d1*(l*3./esc-d1);}
                } else {mm[l]+=((2*r1)-3*d1*d1*l_+d3*d3*l_)*a;}
            }
        }
    }                          // empotrado a la izquierda y apoyado a la derecha (Repartida)


    /**
     * Point moment M on the fixed-left, pinned-right span d1, with d3 the moment's distance to the
     * support and l_ a section's distance to it. Sections at or right of the moment get
     * l_*1.5*M*(d1²-d3²)/d1³, those left of it M/2*(3*l_/d1*(1-d3²/d1²)-2), and overhang sections
     * left of it -M. Example: 5 m, M=10 at 2.5 m gives 2.25 at 4 m and 1.25 at the fixed end.
     */
    public void momentosempotraapoyam(int i)
    {
        double d1=longi-dvola2;
        double r1=Math.pow(d1,3.0);
        double d3=longi-(i/esc+dvola2);
        double a,b;
        a=mo[i]*1.5/r1*(d1*d1-d3*d3);
        b=mo[i]/2.;
        for (int l=0; l<=mil1; l++)
        {
            double l_=longi-(l*1./esc+dvola2);
            if (l>=i)
            {
                if (l_>0){mm[l]+=l_*a;}
            } else {
                if (l_>0){mm[l]+=b*(3*l_/d1*(1-d3*d3/d1/d1)-2);
                } else {mm[l]-=mo[i];}
            }
        }
    }                          // Empotrado apoyado Momento

    /**
     * Mirror of momentosempotraapoyam for a pinned left support at dvola1 and a fixed right end,
     * with d2 and l_ measured from the pinned support. Span sections left of the moment get l_*a;
     * the rest get b*(3*l_/d1*(1-d3/d1²)-2) with b = -M/2. Left-overhang sections at or right of
     * the moment get +M. Example: 5 m, M=10 at 2.5 m gives -2.25 at 1 m and -1.25 at the fixed
     * end.
     */
    public void momentosapoyaempotram(int i)
    {
        double d1=longi-dvola1;
        double r1=Math.pow(d1,3.0);
        double d2=(i/esc-dvola1);
        double d3=d2*d2;
        double a,b;
        a=mo[i]*-1.5/r1*(d1*d1-d3);
        b=-mo[i]/2.;
        for (int l=0; l<=mil1; l++)
        {
            double l_=l*1./esc-dvola1;
            if (l<i)
            {
                if (l_>0){mm[l]+=l_*a;}
            } else {
                if (l_>0){mm[l]+=b*(3*l_/d1*(1-d3/d1/d1)-2);
                } else {mm[l]+=mo[i];}
            }
        }
    }                           // Apoyado empotrado Momento

    /**
     * Pinned at dvola1, fixed right, point load, with a = d2 from the support and b = d3 to the
     * fixed end. Sections left of the load get l_*P*b²(3a+2b)/(2*d1³); those right of it get
     * (2d1³-3d1²·l_+a²·l_)*P*a/(2*d1³). A load at or left of the support instead gives
     * P*d2/(2*d1)*(2d1-3l_) in the span. Example: 5 m, P=10 at 2.5 m gives 3.125 at 1 m and -9.375
     * at the fixed end.
     */
    public void momentosapoyaempotra(int i)
    {
        double d1=longi-dvola1;
        double r1=Math.pow(d1,3.0);
        double d2=i/esc-dvola1;
        double d3=longi-d2-dvola1;
        double a,b;
        a=qp[i]*d2/r1/2;
        b=qp[i]*d3*d3/r1/2;
        for (int l=0; l<=mil1; l++)
        {
            double l_=l/esc-dvola1;
            if (l<i)
            {
                if (l_>0){mm[l]+=l_*b*(3*d2+2*d3);}
            } else {
                if (d2>0)
                {
                    if (l_>0){mm[l]+=((2*r1)-3*d1*d1*l_+d2*d2*l_)*a;}
                } else {
                    if (l_>0){mm[l]+=qp[i]*d2/2/d1*(2*d1-3*l_);
                    } else {mm[l]-=qp[i]*(l/esc-i/esc);}
                }
            }
        }
    }          // apoyado a la izquierda y empotrado a la derecha (Puntual)

    /**
     * Same as momentosapoyaempotra, with P = qq[i]/esc.
     */
    public void momentosapoyaempotrab(int i)
    {
        double div1=1./esc;
        double d1=longi-dvola1;
        double r1=Math.pow(d1,3.0);
        double d2=i/esc-dvola1;
        double d3=longi-d2-dvola1;
        double a,b;
        a=qq[i]*d2/r1/2*div1;
        b=qq[i]*d3*d3/r1/2*div1;
        for (int l=0; l<(mil1); l++)
        {
            double l_=l/esc-dvola1;
            if (l<i)
            {
                if (l_>0){mm[l]+=l_*b*(3*d2+2*d3);}
            } else {
                if (d2>0)
                {
                    if (l_>0){mm[l]+=((2*r1)-3*d1*d1*l_+d2*d2*l_)*a;}
                } else {
                    if (l_>0){mm[l]+=qq[i]*d2*div1/2/d1*(2*d1-3*l_);
                    } else {mm[l]-=qq[i]*div1*(l/esc-i/esc);}
                }
            }
        }
    }          // apoyado a la izquierda y empotrado a la derecha (Repartida)

    /**
     * Both ends fixed, with the whole longi as the span. With a = d1 and b = d2, sections left of
     * the load get (L*x+2a*x-L*a)*P*b²/L³ and the rest (L*b+L²-L*x-2b*x)*P*a²/L³, which gives
     * -P*a*b²/L² and -P*a²*b/L² at the ends. Example: 5 m, P=10 at 2.5 m gives -6.25 at both ends
     * and +6.25 under the load.
     */
    public void momentosbiempotra(int i)
    {
        double r1,r2,r3;
        r1=Math.pow(longi,3.0);
        double d1=i/esc;
        double d2=longi-d1;
        r2=qp[i];
        r3=r2*d2*d2/r1;
        double r4=r2*d1*d1/r1;
        for (int l=0; l<=mil; l++)
        {
            double l_=l/esc;
            if (l<i)
            {
                mm[l]+=(longi*l_+l_*2*d1-longi*d1)*r3;
            } else {
                mm[l]+=(longi*d2+longi*longi-longi*l_-2*d2*l_)*r4;
            }
        }
    }                          ////Biempotrado Puntual

    /**
     * Same as momentosbiempotra, with P = qq[i]/esc.
     */
    public void momentosbiempotrab(int i)
    {
        double div1=1./esc;
        double r1,r3;
        r1=Math.pow(longi,3.0);
        double d1=i/esc;
        double d2=longi-d1;
        r3=qq[i]*d2*d2/r1*div1;
        double r5=qq[i]*d1*d1/r1*div1;
        for (int l=0; l<=mil; l++)
        {
            double l_=l/esc;
            if (l<i)
            {
                mm[l]+=(longi*l_+l_*2*d1-longi*d1)*r3;
            } else {
                mm[l]+=(longi*d2+longi*longi-longi*l_-2*d2*l_)*r5;
            }
        }
    }  ////Biempotrado Repartida

    /**
     * Point moment M at index all on the fixed-fixed beam, with a = all/esc and b = L-a. Sections
     * left of it get (2aL-6a*x-L*b)*M*b/L³ and the rest (6b*x-4bL-L*a)*(-M*a/L³). Example: 5 m,
     * M=10 at 2.5 m gives 2.5 at the left end, -5 just left of the moment, +5 just right of it and
     * -2.5 at the right end.
     */
    public void momentosbiempotram(int all)
    {
        double r1,r2;
        r1=Math.pow(longi,3.0);
        double d1=all/esc;
        double d2=longi-d1;
        r2=mo[all]*d2/r1;
        double r2b=-mo[all]*d1/r1;
        for (int i=0; i<=mil; i++)
        {
            double i_=i/esc;
            if (i<all)
            {
                mm[i]+=(2*d1*longi-i_*6*d1-longi*d2)*r2;
            } else {
                mm[i]+=(6*d2*i_-4*d2*longi-longi*d1)*r2b;
            }

        }
    }    ////Biempotrado Momento


    /**
     * Parses a user number, accepting a comma as the decimal separator, so "2,5" gives 2.5. Text
     * that can't be parsed, and NaN, give 0, so a bad entry becomes zero without a message.
     */
    public double cuantoes (String cadena)
    {
        double valor=0;
        try
        {
            valor = Double.parseDouble(cadena.replaceAll(",","."));
            if (Double.isNaN(valor))
            {
                valor = 0;
            }
        } catch (NumberFormatException nfe) {    }
        return valor;
    }


    /**
     * Left end dialog. Fixed clears the left overhang. Pinned asks for the left overhang and also
     * turns a free right end into pinned. Either choice empties the load list and recalculates.
     */
    public void extremo1()
    {
        AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][15]);
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setText(sidioma[nidioma][0]);
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][1]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setVisibility(View.INVISIBLE);
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sapoyoiz=sidioma[nidioma][0];
                tddt2.setText(sidioma[nidioma][0]);
                dvola1 = 0;
                qtexto="o";
                tdt2.setText(sidioma[nidioma][40]);
                separar();
                dialogo.dismiss();

            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sapoyoiz=sidioma[nidioma][1];
                tddt2.setText(sapoyoiz);
                // A pinned left end beside a free right end is not kept, so the right end becomes
                // pinned.
                if (sapoyode.equals(sidioma[nidioma][2])){
                    sapoyode=sidioma[nidioma][1];
                    tddt3.setText(sapoyode);
                }
                // This only opens the overhang dialog. The list is cleared and recalculated at
                // once with the old overhang, and again when that dialog is answered.
                preguntavoladizo1();
                qtexto="o";
                separar();
                dialogo.dismiss();

            }
        });
        dialogo.show();
    }

    /**
     * Right end dialog: fixed clears the right overhang, and pinned asks for it. The free option
     * is added only when the left end is fixed, and it clears both overhangs. Each choice empties
     * the load list and recalculates.
     */
    public void extremo2()
    {
        AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][16]);
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setText(sidioma[nidioma][0]);
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][1]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setVisibility(View.INVISIBLE);
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sapoyode=sidioma[nidioma][0];
                tddt3.setText(sidioma[nidioma][0]);
                dvola2 = 0;
                qtexto="o";
                separar();
                tdt3.setText(sidioma[nidioma][41]);
                dialogo.dismiss();
            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sapoyode=sidioma[nidioma][1];
                tddt3.setText(sapoyode);
                preguntavoladizo2();
                qtexto="o";
                separar();
                dialogo.dismiss();
            }
        });
        if (sapoyoiz.equals(sidioma[nidioma][0]))
        {
            final Button aboton1 = (Button) dialogVista.findViewById(R.id.aboton1);
            aboton1.setText(sidioma[nidioma][2]);
            aboton1.setVisibility(Button.VISIBLE);
            aboton1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sapoyode=sidioma[nidioma][2];
                    tddt3.setText(sapoyode);
                    dvola1=0;
                    dvola2=0;
                    qtexto="o";
                    tdt2.setText(sidioma[nidioma][40]);
                    tdt3.setText(sidioma[nidioma][41]);
                    separar();
                    dialogo.dismiss();
                }
            });
        }
        dialogo.show();
    }

    /**
     * Asks for the left overhang, prefilled with the current value. Exit keeps the old value. Both
     * buttons empty the load list, recalculate and refresh the overhang label.
     */
    public void preguntavoladizo1()
    {
        AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][17]+" (m.):");
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setText(sidioma[nidioma][20]);
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][18]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setText(Double.toString(dvola1));
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                qtexto="o";
                separar();
                tdt2.setText(dvola1==0 ? sidioma[nidioma][40] : sidioma[nidioma][40]+" ("+dvola1+"m)");
                dialogo.dismiss();
            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(adato.getText().toString());
                // A negative length, or one that leaves no span between the supports, is rejected
                // with a toast and the old value is kept.
                if (d>=0 && d+dvola2<longi){
                    // With longi 5 and a right overhang of 1, values from 0 up to just under 4 are
                    // accepted.
                    dvola1 = d;
                    tdt2.setText(dvola1==0 ? sidioma[nidioma][40] : sidioma[nidioma][40]+" ("+dvola1+"m)");
                } else {
                    Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
                qtexto="o";
                separar();
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Asks for the right overhang under the mirrored rule: d is accepted when d >= 0 and dvola1+d
     * < longi; otherwise the key 5 toast appears and the old value stays. Both buttons empty the
     * load list and recalculate.
     */
    public void preguntavoladizo2()
    {
        AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][42]+" (m.):");
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setText(sidioma[nidioma][20]);
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][18]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setText(Double.toString(dvola2));
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                qtexto="o";
                separar();
                tdt3.setText(dvola2==0 ? sidioma[nidioma][41] : sidioma[nidioma][41]+" ("+dvola2+"m)");
                dialogo.dismiss();
            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(adato.getText().toString());
                if (d>=0 && dvola1+d<longi)
                {
                    dvola2 = d;
                    tdt3.setText(dvola2==0 ? sidioma[nidioma][41] : sidioma[nidioma][41]+" ("+dvola2+"m)");
                } else {
                    Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
                qtexto="o";
                separar();
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Length editor. Whatever is chosen, it first clears the load arrays and hides the report
     * button and the web view. A new length also sets the tolerance error to longi/1000, which is
     * 0.005 for 5 m. Change then empties the load list and recalculates, which makes dibujo0
     * recompute esc.
     */
    public void longita()
    {
        aniquilar();
        ((Button) findViewById(R.id.linforme)).setVisibility(Button.INVISIBLE);
        ((Button) findViewById(R.id.linforme)).setText(sidioma[nidioma][10]);
        WebView mWebView=(WebView) findViewById(R.id.webView);
        mWebView.setVisibility(WebView.INVISIBLE);
        AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        atitu.setText(sidioma[nidioma][21]);
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setText(sidioma[nidioma][20]);
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][22]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setText(Double.toString(longi));
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(adato.getText().toString());
                // A length that leaves no span between the supports is rejected with a toast.
                if (d>dvola1+dvola2){
                    longi = d;
                    error=longi/1000;
                } else {
                    Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
                qtexto="o";
                separar();
                tddt1.setText(nF00.format(longi));
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }


    /**
     * Last step of the distributed-load chain: asks for the end intensity and appends a line such
     * as "q: 10.0kN/m, 1.0m. .. 20.0kN/m, 3.0m.", built from qq1, dtemp1, dtemp2 and the entered
     * value. separar splits exactly this spacing.
     */
    public void cargarepartida2()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][30]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][23]+nF00.format(dtemp2)+"m. (KN/m):");
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText("10");
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.q3);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                qtexto+="\nq: "+qq1+"kN/m, "+dtemp1+"m. .. "+d+"kN/m, "+dtemp2+"m.";
                qtexto=qtexto.replace("o\n", "");
                pizatexto.setText(qtexto);
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }




    /**
     * Asks for the start intensity, stores it in qq1 and opens the end-intensity dialog.
     */
    public void cargarepartida()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][30]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][23]+nF00.format(dtemp1)+"m. (KN/m):");
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText("10");
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.q2);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                qq1=d;
                cargarepartida2();
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }


    /**
     * Asks for the point load value and appends "P: value kN, position m.". The position comes
     * from dtemp1, set by distanciapuntual.
     */
    public void cargapuntual()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][29]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][23]+nF00.format(dtemp1)+"m. (KN):");
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText("10");
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.p2);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                qtexto+="\nP: "+d+"kN, "+dtemp1+"m.";
                // For the first entry, "o\nP: 10.0kN, 2.5m." becomes "P: 10.0kN, 2.5m.", dropping
                // the placeholder. Later lines end in "m." and are left unchanged.
                qtexto=qtexto.replace("o\n", "");
                pizatexto.setText(qtexto);
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }


    /**
     * Asks for the moment value and appends "M: value kNm, position m."; separar strips the unit
     * token "kNm,".
     */
    public void momentopuntual()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][31]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][24]+nF00.format(dtemp1)+"m. (KN·m):");
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText("10");
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.m2);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                qtexto+="\nM: "+d+"kNm, "+dtemp1+"m.";
                qtexto=qtexto.replace("o\n", "");
                pizatexto.setText(qtexto);
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Second step of the distributed-load chain: asks where the load ends (by default, the full
     * length), stores it in dtemp2 and opens the start-intensity dialog. A value outside 0..longi
     * shows the key 5 toast and ends the chain.
     */
    public void distanciarepartida2()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][30]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][25]);
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText(nF00.format(longi));
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.q4);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                if (d >= 0 && d <= longi)
                {
                    dtemp2=d;
                    cargarepartida();
                } else {Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Starts the distributed-load chain: the start position goes to dtemp1, then the end position
     * to dtemp2 and the start intensity to qq1, and the end intensity is appended directly. These
     * shared fields carry the values between the dialogs, and separar also writes them while
     * parsing.
     */
    public void distanciarepartida()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][30]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][26]);
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText(nF00.format(0));
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.q1);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                if (d >= 0 && d <= longi)
                {
                    dtemp1 = d;
                    distanciarepartida2();
                } else {
                    Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Variant of distanciarepartida on a plain AlertDialog with a bare EditText; the same range
     * check leads on to distanciarepartida2.
     */
    public void distanciarepartidabis()    // distanciarepartida
    {
        AlertDialog.Builder constructor = new AlertDialog.Builder(this);
        constructor.setTitle(sidioma[nidioma][26]);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(input);
        input.setText(nF00.format(0));
        constructor.setPositiveButton(sidioma[nidioma][18], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                double d = cuantoes(input.getText().toString());
                if (d >= 0 && d <= longi)
                {
                    dtemp1=d;
                    distanciarepartida2();
                } else {Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
            }
        });
        constructor.setNegativeButton(sidioma[nidioma][20], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel
            }
        });

        constructor.show();
    }

    /**
     * Asks for the point load's position, by default midspan. It accepts 0..longi inclusive into
     * dtemp1 and opens cargapuntual.
     */
    public void distanciapuntual()
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][29]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][26]);
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText(nF00.format(longi/2));
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.p1);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                if (d >= 0 && d <= longi)
                {
                    dtemp1 = d;
                    cargapuntual();
                } else {
                    Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }


    /**
     * Asks for the moment's position under the same rule as distanciapuntual, then opens
     * momentopuntual.
     */
    public void distanciamomento()    // cuál momento
    {
        AlertDialog.Builder constructor;
        LayoutInflater inflater;
        constructor = new AlertDialog.Builder(Viga_Beam.this);
        inflater = getLayoutInflater();
        View dialogVista = inflater.inflate(R.layout.activity_diageneral, null);
        TextView gtitulo = (TextView) dialogVista.findViewById(R.id.gtitu);
        gtitulo.setText(sidioma[nidioma][31]);
        TextView gt2 = (TextView) dialogVista.findViewById(R.id.gtitu2);
        gt2.setText(sidioma[nidioma][27]);
        final TextView gsalir = (TextView) dialogVista.findViewById(R.id.gsalir);
        gsalir.setText(sidioma[nidioma][20]);
        final TextView gguardar = (TextView) dialogVista.findViewById(R.id.gguardar);
        gguardar.setText(sidioma[nidioma][18]);
        final EditText gedit = (EditText) dialogVista.findViewById(R.id.gdato);
        gedit.setText(nF00.format(longi/2));
        ImageView iv = (ImageView) dialogVista.findViewById(R.id.gimg);
        iv.setBackgroundResource(R.drawable.m1);
        gedit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        gsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        gguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double d = cuantoes(gedit.getText().toString());
                if (d >= 0 && d <= longi)
                {
                    dtemp1 = d;
                    momentopuntual();
                } else {Toast.makeText(getBaseContext(), sidioma[nidioma][5],Toast.LENGTH_LONG).show();
                }
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Load-type picker on a standard AlertDialog; dibujo0 starts a fresh bitmap first. The moment
     * button calls dibujo1 and calcular2 right after opening the position dialog, before a value
     * is entered, so they redraw the existing arrays.
     */
    public void cargas(View v)
    {
        dibujo0();
        AlertDialog.Builder constructor = new AlertDialog.Builder(this);
        constructor.setTitle(sidioma[nidioma][28]);
        constructor.setPositiveButton(sidioma[nidioma][29], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                distanciapuntual();
            }});
        constructor.setNeutralButton(sidioma[nidioma][30], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                distanciarepartida();
            }});
        constructor.setNegativeButton(sidioma[nidioma][31], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                distanciamomento();
                dibujo1();
                calcular2();
            }});
        constructor.show();
    }


    /**
     * Opens the address in TextoPubli with any app that handles ACTION_VIEW.
     */
    public void publicidad(View v)
    {
        String url = TextoPubli;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Asks before opening the instructions page in a browser; No just closes the dialog.
     */
    public void publicidad3(View v)
    {
        AlertDialog.Builder constructor= new AlertDialog.Builder(Viga_Beam.this);
        View dialogVista = getLayoutInflater().inflate(R.layout.activity_diadia, null);
        TextView atitu = (TextView) dialogVista.findViewById(R.id.atitu);
        String sl= sidioma[nidioma][47]+"<div style =\"text-align: justify;\">"+sidioma[nidioma][46]+"</div>";
        atitu.setText(Html.fromHtml(sl));
        final Button aboton3 = (Button) dialogVista.findViewById(R.id.aboton3);
        aboton3.setText(sidioma[nidioma][49]);
        final Button aboton2 = (Button) dialogVista.findViewById(R.id.aboton2);
        aboton2.setText(sidioma[nidioma][48]);
        final EditText adato = (EditText) dialogVista.findViewById(R.id.adato);
        adato.setVisibility(View.INVISIBLE);
        adato.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        constructor.setView(dialogVista);
        final AlertDialog dialogo = constructor.create();
        aboton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url3 = "https://instrucciones.example/vigas.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url3));
                startActivity(i);
                dialogo.dismiss();
            }
        });
        aboton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    void comprobar(int i) {}

}
