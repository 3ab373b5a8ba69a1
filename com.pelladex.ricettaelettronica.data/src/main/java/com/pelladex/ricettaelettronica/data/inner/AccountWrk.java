/*
 * Looks up customer accounts through named JPA queries, on an EntityManager taken from the owning
 * RecipeMgr and closed within each call. searchAccount chooses between a numeric code lookup and a
 * partial company name match. findAccount resolves a key by fiscal id, id or secondary id, may use
 * address rows, and wraps the result in an AccountAdr. When several matches remain, an SWT choose
 * dialog lets the user pick one, and cancelling raises a RuntimeException. initAccount marks
 * whether an account has alternative addresses.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.ricettaelettronica.data.inner.dialogs.AccountAdrChooseDialog;
import com.pelladex.ricettaelettronica.data.inner.dialogs.AccountChooseDialog;
import com.pelladex.ricettaelettronica.model.Account;

import jakarta.persistence.EntityManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;

/**
 * Gestione clienti
 */
class AccountWrk {

    enum SearchType {
        FISCAL_ID, ID, SEC_ID
    }

    private final RecipeMgr recipeMgr;

    private final NumberFormat custFormatter = new DecimalFormat("###,00000");

    AccountWrk(RecipeMgr recipeMgr) {
        this.recipeMgr = recipeMgr;
    }

    public List<Account> searchAccount(String searchStr) {
        EntityManager em = null;
        try {
            em = recipeMgr.getEM();
            ParsePosition pp = new ParsePosition(0);
            Number res = custFormatter.parse(searchStr, pp);
            // The ParsePosition shows how far parsing got, so a code search runs only when at
            // least one character parsed and the whole string was consumed. For example, "123"
            // ends at index 3 of 3 and searches code 123, while "12ab" stops at 2 and "Rossi"
            // stops at 0, so both go to the name search.
            if (pp.getIndex() > 0 && pp.getIndex() == searchStr.length()) {
                // Ricerca per codice
                return em.createNamedQuery("accountByCode", Account.class)
                        .setParameter("code", res.intValue()).getResultList();
            } else {
                // Ricerca per cognome/ragione sociale parziale
                return em.createNamedQuery("accountByCompanyName", Account.class)
                        .setParameter("companyName", "%" + searchStr.trim() + "%")
                        .getResultList();
            }
        } finally {
            // em stays null if getEM throws, so close is guarded.
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns null when nothing matches, a single match directly, and otherwise the entry the user
     * picks in a dialog. With secSearch set, a fiscal id search tries address rows first and falls
     * back on the plain fiscal id query only when no address row matches. Dialogs use
     * Display.getCurrent(), so calls must come from the SWT UI thread.
     */
    @SuppressWarnings("unchecked")
    public AccountAdr findAccount(String key, SearchType st, boolean secSearch) {
        EntityManager em = null;
        try {
            em = recipeMgr.getEM();
            List<Account> accounts = null;
            switch (st) {
                case FISCAL_ID:
                    if (secSearch) {
                        // Ricerca clienti con indirizzi
                        List<Object[]> rows = em
                                .createNamedQuery("accountAdByIdr2")
                                .setParameter("id", key).getResultList();
                        if (rows.size() > 0) {
                            // A copy is needed because em is reassigned and so cannot be captured
                            // by the lambda.
                            EntityManager entityManager = em;
                            // Each row is read as the account key, then indCode, descr and loc.
                            // The key goes through toString and Long.parseLong, and the finds run
                            // before em is closed because toList is eager.
                            List<AccountAdr> adrs = rows.stream()
                                    .map(o -> new AccountAdr(entityManager.find(Account.class,
                                            Long.parseLong(o[0].toString())), o[1].toString(),
                                            o[2].toString(), o[3].toString()))
                                    .toList();
                            if (adrs.size() == 1) {
                                return adrs.get(0); // Solo uno
                            } else {
                                // Scelta forzata!
                                AccountAdrChooseDialog acd = new AccountAdrChooseDialog(
                                        Display.getCurrent().getActiveShell(), adrs,
                                        "Ricerca per codice fiscale " + key);
                                // Cancelling the dialog aborts with a RuntimeException instead of
                                // picking any account.
                                if (acd.open() == Dialog.OK) {
                                    return acd.getSelAccount();
                                } else {
                                    throw new RuntimeException(MessageFormat.format(
                                            "Sono stati trovati pi\u00f9 clienti con stesso id {0}, verificare a sistema prima di continuare",
                                            key));
                                }
                            }
                        }
                    }
                    // Ricerca per codice fiscale
                    accounts = em
                            .createNamedQuery("accountByFiscalId",
                                    Account.class)
                            .setParameter("id", key).getResultList();
                    break;
                case ID:
                    // Cerca il cliente per ID, poi tra gli indirizzi
                    accounts = em.createNamedQuery("accountById", Account.class)
                            .setParameter("id", key).getResultList();
                    // Address rows are searched only when no account has this id; if none match
                    // there either, accounts stays empty and the method returns null.
                    if (accounts.size() == 0) {
                        List<Object[]> rows = em
                                .createNamedQuery("accountAdByIdr")
                                .setParameter("id", key).getResultList();
                        if (rows.size() > 0) {
                            EntityManager entityManager = em;
                            List<AccountAdr> adrs = rows.stream()
                                    .map(o -> new AccountAdr(entityManager.find(Account.class,
                                            Long.parseLong(o[0].toString())), o[1].toString(),
                                            o[2].toString(), o[3].toString()))
                                    .toList();
                            if (adrs.size() == 1) {
                                return adrs.get(0); // Solo uno
                            } else {
                                // Scelta forzata!
                                AccountAdrChooseDialog acd = new AccountAdrChooseDialog(
                                        Display.getCurrent().getActiveShell(), adrs, "Ricerca per ID " + key);
                                if (acd.open() == Dialog.OK) {
                                    return acd.getSelAccount();
                                } else {
                                    throw new RuntimeException(MessageFormat.format(
                                            "Sono stati trovati pi\u00f9 clienti con stesso id {0}, verificare a sistema prima di continuare",
                                            key));
                                }
                            }
                        }
                    }
                    break;
                case SEC_ID:
                    // Ricerca per SEC_ID
                    accounts = em
                            .createNamedQuery("accountBySecId",
                                    Account.class)
                            .setParameter("id", key).getResultList();
                    break;
                default:
                    throw new UnsupportedOperationException("Operazione non supportata");
            }

            // Plain account matches get empty indCode, descr and loc through the one-argument
            // AccountAdr constructor.
            if (accounts.size() == 0) {
                return null;
            } else if (accounts.size() == 1) {
                return new AccountAdr(accounts.get(0));
            } else {
                // Two or more matches, for example a repeated fiscal id, open AccountChooseDialog
                // so that the user picks one.
                AccountChooseDialog acd = new AccountChooseDialog(Display.getCurrent().getActiveShell(),
                        accounts);
                if (acd.open() == Dialog.OK) {
                    return new AccountAdr(acd.getSelAccount());
                } else {
                    throw new RuntimeException(MessageFormat.format(
                            "Sono stati trovati pi\u00f9 clienti con stesso id {0}, verificare a sistema prima di continuare",
                            key));
                }
            }
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Imposta se il cliente ha indirizzi alternativi
     */
    @SuppressWarnings("unchecked")
    public Account initAccount(Account account) {
        // A null account comes back as null without opening an EntityManager.
        if (account == null) {
            return null;
        }
        EntityManager em = recipeMgr.getEM();
        try {
            List<Object> result = em
                    .createNamedQuery("accountAdr")
                    .setParameter("id", Long.valueOf(account.getCode())).getResultList();
            // altAdr becomes true when the query returns at least one row and false on an empty
            // result; the same account instance is changed and returned.
            account.setAltAdr(!result.isEmpty());
            return account;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

}
