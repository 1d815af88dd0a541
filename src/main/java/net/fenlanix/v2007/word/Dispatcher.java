/*
 * Routes each object of a Word 2007 document to the visitor for its schema type, and paces the
 * conversion one page at a time across two threads. Visiting the document root starts the
 * conversion on the runner thread and returns at once. Another thread then loops on hasNext and
 * writeNextContent: each call waits until the runner has parked in stopProcessing or has finished,
 * has the handler write the page, collects from the open visitors the content that continues after
 * the break, and wakes the runner. The writer side reads activeReaders only while the runner is
 * parked, and a CTDocument1 must be visited before writeNextContent, because runner is the lock of
 * the handshake.
 */
package net.fenlanix.v2007.word;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.fenlanix.common.IContentIterable;
import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.ooxml.visitor.Visitor;
import net.fenlanix.v2007.drawingml.visitor.PicDocumentReader;
import net.fenlanix.v2007.word.visitor.AbstractVisitor;
import net.fenlanix.v2007.word.visitor.AnchorVisitor;
import net.fenlanix.v2007.word.visitor.BodyVisitor;
import net.fenlanix.v2007.word.visitor.ColorVisitor;
import net.fenlanix.v2007.word.visitor.DocumentVisitor;
import net.fenlanix.v2007.word.visitor.DrawingVisitor;
import net.fenlanix.v2007.word.visitor.GroupVisitor;
import net.fenlanix.v2007.word.visitor.HdrFtrVisitor;
import net.fenlanix.v2007.word.visitor.HyperlinkVisitor;
import net.fenlanix.v2007.word.visitor.ImageDataVisitor;
import net.fenlanix.v2007.word.visitor.InlineVisitor;
import net.fenlanix.v2007.word.visitor.LvlVisitor;
import net.fenlanix.v2007.word.visitor.OLEObjectVisitor;
import net.fenlanix.v2007.word.visitor.ObjectVisitor;
import net.fenlanix.v2007.word.visitor.PBdrVisitor;
import net.fenlanix.v2007.word.visitor.PPrVisitor;
import net.fenlanix.v2007.word.visitor.PVisitor;
import net.fenlanix.v2007.word.visitor.ParaRPrVisitor;
import net.fenlanix.v2007.word.visitor.PictureVisitor;
import net.fenlanix.v2007.word.visitor.RVisitor;
import net.fenlanix.v2007.word.visitor.RowVisitor;
import net.fenlanix.v2007.word.visitor.RprVisitor;
import net.fenlanix.v2007.word.visitor.SdtBlockVisitor;
import net.fenlanix.v2007.word.visitor.SdtContentBlockVisitor;
import net.fenlanix.v2007.word.visitor.SectPrVisitor;
import net.fenlanix.v2007.word.visitor.ShapeVisitor;
import net.fenlanix.v2007.word.visitor.ShdVisitor;
import net.fenlanix.v2007.word.visitor.SmartTagRunVisitor;
import net.fenlanix.v2007.word.visitor.SpacingVisitor;
import net.fenlanix.v2007.word.visitor.SymVisitor;
import net.fenlanix.v2007.word.visitor.TblBordersVisitor;
import net.fenlanix.v2007.word.visitor.TblGridVisitor;
import net.fenlanix.v2007.word.visitor.TblPrVisitor;
import net.fenlanix.v2007.word.visitor.TblVisitor;
import net.fenlanix.v2007.word.visitor.TcVisitor;
import net.fenlanix.v2007.word.visitor.TxbVisitor;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.body;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.picture.PicDocument;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocument1;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSym;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;

import schemasMicrosoftComOfficeOffice.CTOLEObject;

import schemasMicrosoftComVml.CTGroup;
import schemasMicrosoftComVml.CTImageData;
import schemasMicrosoftComVml.CTShape;
import schemasMicrosoftComVml.CTTextbox;

public class Dispatcher extends Visitor implements IContentIterable {
    /**
     * The element that the next visited object writes into; visit converts nothing while it is
     * null.
     */
    private Element activeElem = null;
    private body body;
    private int wordCount;
    private boolean previewWritten;

    /**
     * Visitors whose read is in progress, outermost first. The body, table, row, cell, paragraph
     * and run branches of visit add their visitor before read and remove it after, so at a page
     * break the list holds the containers being built; other visitors never appear here.
     */
    List<AbstractVisitor> activeReaders = new ArrayList<AbstractVisitor>();
    /**
     * This is set to false once DocumentVisitor has returned or failed.
     */
    public volatile boolean hasNext = true;
    boolean started = false;
    /**
     * Thread that runs start. It doubles as the monitor of the pause handshake, so stopProcessing
     * and writeNextContent can only work after a CTDocument1 visit has set it.
     */
    private Thread runner = null;
    private DocumentVisitor docReader;
    /**
     * Volatile because writeNextContent polls it from the writer thread outside the monitor, while
     * stopProcessing sets it on the runner.
     */
    private volatile boolean processingPaused = false;
    private boolean writingContents = false;
    /**
     * Receives each page through writePage and, through addBack, the elements that continue after
     * a page break.
     */
    private Handler handler;
    private CTDocument1 wordDoc;

    public Dispatcher(Handler handler, CTDocument1 wordDoc) {
        this.handler = handler;
        this.wordDoc = wordDoc;
    }

    public void visit(XmlComplexContentImpl object, final HashMap params)
            throws XHTMLConversionException {

        if (activeElem != null) {
            // PicDocument is matched with instanceof. Every other object is matched by comparing
            // its schema type's qualified name with that of a generated type, and only the first
            // matching branch runs; an object whose type matches no branch is passed over without
            // any message.
            if (object instanceof PicDocument) {
                new PicDocumentReader().read((PicDocument) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(CTR.type.getName())) {
                RVisitor rVisitor = new RVisitor();
                activeReaders.add(rVisitor);
                // If read throws, the remove below is skipped and the visitor stays listed; start
                // clears the whole list once the failure reaches it.
                rVisitor.read((CTR) object, activeElem, params, this);
                activeReaders.remove(rVisitor);
            } else if (object.schemaType().getName().equals(CTP.type.getName())) {
                PVisitor pVisitor = new PVisitor();
                activeReaders.add(pVisitor);
                pVisitor.read((CTP) object, activeElem, params, this);
                activeReaders.remove(pVisitor);
            } else if (object.schemaType().getName().equals(CTSym.type.getName())) {
                // Symbol, property, drawing and similar leaf objects get a fresh visitor that is
                // never put in activeReaders, so nothing of theirs is asked for at a page break.
                new SymVisitor().read((CTSym) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTSmartTagRun.type.getName())) {
                new SmartTagRunVisitor().read((CTSmartTagRun) object,
                        activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTDocument1.type.getName())) {
                // the document itself is converted on a separate thread
                Runnable r = new Runnable() {
                    // Runs on runner with the same params map the caller passed, so both threads
                    // see any value put in it; start begins at whatever activeElem holds by then.
                    public void run() {
                        start((CTDocument1) object, params);
                    }
                };
                // visit returns as soon as the thread is started. Each visit of a CTDocument1
                // starts another thread and replaces runner.
                runner = new Thread(r);
                runner.start();

            } else if (object.schemaType().getName().equals(
                    CTBody.type.getName())) {
                BodyVisitor bodyVisitor = new BodyVisitor();
                // Body, table, row and cell visitors are listed as well, since a page break can
                // fall inside any of them.
                activeReaders.add(bodyVisitor);
                bodyVisitor.read((CTBody) object, activeElem, params, this);
                activeReaders.remove(bodyVisitor);
            } else if (object.schemaType().getName().equals(
                    CTHdrFtr.type.getName())) {
                new HdrFtrVisitor().read((CTHdrFtr) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTTbl.type.getName())) {
                TblVisitor tblVisitor = new TblVisitor();
                activeReaders.add(tblVisitor);
                tblVisitor.read((CTTbl) object, activeElem, params, this);
                activeReaders.remove(tblVisitor);
            } else if (object.schemaType().getName().equals(
                    CTRow.type.getName())) {
                RowVisitor rowVisitor = new RowVisitor();
                activeReaders.add(rowVisitor);
                rowVisitor.read((CTRow) object, activeElem, params, this);
                activeReaders.remove(rowVisitor);
            } else if (object.schemaType().getName().equals(CTTc.type.getName())) {
                TcVisitor tcVisitor = new TcVisitor();
                activeReaders.add(tcVisitor);
                tcVisitor.read((CTTc) object, activeElem, params, this);
                activeReaders.remove(tcVisitor);
            } else if (object.schemaType().getName().equals(CTPPr.type.getName())) {
                new PPrVisitor().read((CTPPr) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTRPr.type.getName())) {
                new RprVisitor().read((CTRPr) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(CTLvl.type.getName())) {
                new LvlVisitor().read((CTLvl) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTHyperlink.type.getName())) {
                new HyperlinkVisitor().read((CTHyperlink) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTPicture.type.getName())) {
                new PictureVisitor().read((CTPicture) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTObject.type.getName())) {
                new ObjectVisitor().read((CTObject) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTDrawing.type.getName())) {
                new DrawingVisitor().read((CTDrawing) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTShape.type.getName())) {
                new ShapeVisitor().read((CTShape) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTGroup.type.getName())) {
                new GroupVisitor().read((CTGroup) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTOLEObject.type.getName())) {
                new OLEObjectVisitor().read((CTOLEObject) object,
                        activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTInline.type.getName())) {
                new InlineVisitor().read((CTInline) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTAnchor.type.getName())) {
                new AnchorVisitor().read((CTAnchor) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTImageData.type.getName())) {
                new ImageDataVisitor().read((CTImageData) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTShd.type.getName())) {
                new ShdVisitor().read((CTShd) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTPBdr.type.getName())) {
                new PBdrVisitor().read((CTPBdr) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTParaRPr.type.getName())) {
                new ParaRPrVisitor().read((CTParaRPr) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTColor.type.getName())) {
                new ColorVisitor().read((CTColor) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTSpacing.type.getName())) {
                new SpacingVisitor().read((CTSpacing) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTSectPr.type.getName())) {
                new SectPrVisitor().read((CTSectPr) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTTbl.type.getName())) {
                new TblVisitor().read((CTTbl) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTTblPr.type.getName())) {
                new TblPrVisitor().read((CTTblPr) object, activeElem, params,
                        this);
            } else if (object.schemaType().getName().equals(
                    CTRow.type.getName())) {
                new RowVisitor().read((CTRow) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTTblBorders.type.getName())) {
                new TblBordersVisitor().read((CTTblBorders) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTSdtBlock.type.getName())) {
                new SdtBlockVisitor().read((CTSdtBlock) object, activeElem,
                        params, this);
            } else if (object.schemaType().getName().equals(
                    CTSdtContentBlock.type.getName())) {
                new SdtContentBlockVisitor().read(
                        (CTSdtContentBlock) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTTblGrid.type.getName())) {
                new TblGridVisitor()
                        .read((CTTblGrid) object, activeElem, params, this);
            } else if (object.schemaType().getName().equals(
                    CTTextbox.type.getName())) {
                new TxbVisitor()
                        .read((CTTextbox) object, activeElem, params, this);
            }
        } else {
            try {
                // With no current element the object is dropped. The exception is built only to
                // print a stack trace and never leaves visit, so the caller carries on.
                throw new Exception("Active Element cannot be null");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * No stack is kept here, so a caller that switches the element for nested content has to set
     * the previous one back itself.
     */
    public void setCurrentElement(Element elem) {
        activeElem = elem;
    }

    public Element getCurrentElement() {
        return activeElem;
    }

    /**
     * The dispatcher only stores body, wordCount and previewWritten; nothing in this class reads
     * them, and they are shared through these accessors.
     */
    public void setBody(body elem) {
        body = elem;
    }

    public body getBody() {
        return body;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public boolean isPreviewWritten() {
        return previewWritten;
    }

    public void setPreviewWritten(boolean previewWritten) {
        this.previewWritten = previewWritten;
    }

    /**
     * Called on the writer thread while the runner is parked, so activeReaders cannot change under
     * the iterator. Each open visitor, outermost first, may return the element that has to carry
     * on onto the next page; every non-null one goes to handler.addBack in that order, and a null
     * means that visitor has nothing to carry.
     */
    public void resetContentAfterPageBreak() {
        Iterator<AbstractVisitor> iter = activeReaders.iterator();
        while (iter.hasNext()) {
            AbstractVisitor next = iter.next();
            MultiPartElement elem = next.resetContentAfterPageBreak();
            if (elem != null) {
                handler.addBack(elem);
            }
        }
    }

    public void resume() {

    }

    /**
     * Reads the flag that start clears in its finally block; while it is true, a writeNextContent
     * call waits for the next pause or for the end.
     */
    public boolean hasNext() {
        return hasNext;
    }

    public void writeNextContent() throws XHTMLConversionException {
        // wait until the conversion thread pauses or finishes
        while (!processingPaused && hasNext) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        // At this point the runner is either blocked in wait or finished.
        handler.writePage();
        // Holding runner's monitor is required for notify. Because stopProcessing sets the flag
        // and waits while holding the same monitor, and wait releases it, this block can only
        // start once the runner is really waiting or done.
        synchronized (runner) {
            resetContentAfterPageBreak();
            // Cleared while the conversion thread still waits, so the next pause it reaches is
            // not lost.
            processingPaused = false;
            // The runner wakes once this block releases the monitor, then returns from
            // stopProcessing; after the runner has finished, the notify reaches no thread and has
            // no effect.
            runner.notify();
        }
    }

    /**
     * Runs on runner. Only a failure is reported through doNotify, with the exception attached,
     * and drops the visitors it left open; either way hasNext is cleared, so writeNextContent
     * stops waiting.
     */
    private void start(CTDocument1 document, HashMap params) {
        try {

            // The whole document tree is converted inside this one read call, on runner, starting
            // from activeElem as it stands at that moment.
            docReader = new DocumentVisitor();
            docReader.read(document, activeElem, params,
                    this);
        } catch (Exception e) {
            e.printStackTrace();
            doNotify(UpdateMessages.createUpdateMessage(
                    "Finished transforming Document To XHTML", e));
            activeReaders.clear();
        } finally {
            // Done in finally rather than in the catch, so an Error, which the catch does not
            // take, also clears hasNext and releases a waiting writeNextContent.
            hasNext = false;
        }
    }

    /**
     * Parks the calling thread until writeNextContent has written the page and notified on
     * runner's monitor.
     */
    public void stopProcessing() {
        writingContents = true;
        try {
            synchronized (runner) {
                // Set under the monitor, so writeNextContent can only notify once this thread
                // waits.
                processingPaused = true;
                // wait releases the monitor while parked, which lets writeNextContent enter its
                // synchronized block.
                runner.wait();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the pause without a notify, and processingPaused then stays true.
            e.printStackTrace();
        }
    }

}
