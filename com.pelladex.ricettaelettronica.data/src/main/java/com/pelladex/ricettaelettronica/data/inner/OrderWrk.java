package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.common.db.ProgramDefinition;
import com.pelladex.common.utils.DateHelper;
import com.pelladex.ricettaelettronica.model.Account;
import com.pelladex.ricettaelettronica.model.MedicinaleOrder;
import com.pelladex.ricettaelettronica.model.Order;
import com.pelladex.ricettaelettronica.model.OrderDetail;
import com.pelladex.ricettaelettronica.model.OrderPk;
import com.pelladex.ricettaelettronica.model.OrderSuspension;
import com.pelladex.ricettaelettronica.model.OrderSuspensionPK;
import com.pelladex.ricettaelettronica.model.Ricetta;
import com.pelladex.ricettaelettronica.model.Suspension;
import com.pelladex.ricettaelettronica.model.enums.OrderPickStatus;
import com.pelladex.ricettaelettronica.model.enums.OrderStatus;
import com.pelladex.ricettaelettronica.model.enums.SuspensionStatus;

import jakarta.persistence.EntityManager;
import jakarta.persistence.NoResultException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/** Work class for Orders related data and operations */
class OrderWrk {

    private final RecipeMgr recipeMgr;

    private Map<String, Suspension> suspensions;

    OrderWrk(RecipeMgr recipeMgr) { this.recipeMgr = recipeMgr; }

    /** Load a specific order using its key
     * @param key order key
     * @return order loaded (a RuntimeException is thrown if it does not exist)
     */
    public Order loadOrder(OrderPk key) {
        EntityManager em = null;
        try {
            em = recipeMgr.getEM();
            return loadOrder(key, em, false);
        } finally {
            if (em != null) em.close();
        }
    }

    /* load an order using an existing entity manager */
    private Order loadOrder(OrderPk key, EntityManager em, boolean allOrder) {
        Map<String, Suspension> susp = getSuspensions(em);
        Order o = em.find(Order.class, key);
        if (o == null) {
            throw new RuntimeException(MessageFormat.format("L''ordine richiesto {0} non esiste più a sistema", key));
        }
        loadOrderSuspensions(o, em, susp);
        loadOrderDetail(o, em, allOrder);        // load order lines (all lines if requested)
        return o;
    }

    /** Read a list of orders from the platform
     * @param cust  (optional) customer acount to filter the list of orders
     * @param indCode (optional) creator agent (identified by its industry code) to filter orders
     * @param vet   (optional)  vet account to filter orders
     * @return list of orders having given accounts (if specified)
     */
    public List<Order> getOrdersList(Account cust, String indCode, Account vet) {
        EntityManager em = null;
        try {
            List<Order> orders = new ArrayList<>();
            em = recipeMgr.getEM();
            Map<String, Suspension> susp = getSuspensions(em);

            List<Object[]> result = null;
            if (cust != null && vet != null) {
                result = em.createNamedQuery("listOrdersCustVet")
                        .setParameter("customer", Long.valueOf(cust.getCode()))
                        .setParameter("vet", Long.valueOf(vet.getCode()))
                        .getResultList();
            } else if (cust != null) {
                result = em.createNamedQuery("listOrdersCust")
                        .setParameter("customer", Long.valueOf(cust.getCode()))
                        .getResultList();
            } else if (vet != null) {
                result = em.createNamedQuery("listOrdersVet")
                        .setParameter("vet", Long.valueOf(vet.getCode()))
                        .getResultList();
            } else {
                result = em.createNamedQuery("listOrders")
                        .getResultList();
            }

            for (Object[] r : result) {
                /* create key and then order */
                OrderPk key = new OrderPk();
                key.setType(r[0].toString());
                // Query rows carry the system-encoded year; it is converted back before building
                // the key, while query parameters use toSystemYear in the opposite direction.
                key.setYear(DateHelper.fromSystemYear(Integer.valueOf(r[1].toString())));
                key.setNum(Integer.valueOf(r[2].toString()));
                // Orders are always looked up with progressive 0, the header row; detail lines
                // carry their own progressive (see loadOrderDetail).
                key.setPrg(0);  // order key

                Order ord = em.find(Order.class, key);
                // The agent filter is applied after loading because none of the named queries
                // takes an industry code; an empty or null indCode disables it.
                if(indCode != null && !indCode.isEmpty() && ord != null && !indCode.equals(ord.getIndCode()))
                    continue;       // filter specified agent

                // A key without its header row (progressive 0) has no order to list.
                if (ord != null) orders.add(ord);
            }

            EntityManager em1 = em;

            /* populate suspensions of actually blocked orders */
            orders.stream()
                    .filter(o -> o.getOrderStatus() == OrderStatus.S)
                    .forEach(o -> {
                        loadOrderSuspensions(o, em1, susp);
                    });

            /* populate order detail (no block information) */
            orders.forEach(o -> {
                loadOrderDetail(o, em1, false);
            });

            /* compute picking status */
            orders.forEach(o -> {
                loadOrderStatus(o, em1);
            });

            return orders;
        } finally {
            if (em != null) em.close();
        }
    }

    /**
     * Replaces the order's suspensions with the blocked (B) ones only; released entries are left
     * out.
     */
    private void loadOrderSuspensions(Order o, EntityManager em, Map<String, Suspension> susp) {
        o.setSuspensions(
                /* load suspensions */
                em.createNamedQuery("orderSuspensions", OrderSuspension.class)
                        .setParameter("type", o.getKey().getType())
                        .setParameter("year", o.getKey().getYear())
                        .setParameter("num", o.getKey().getNum())
                        .getResultStream()
                        .filter(os -> os.getStatus() == SuspensionStatus.B)         // Blocked status
                        .map(os -> susp.get(os.getKey().getSuscode()))
                        .collect(Collectors.toCollection(LinkedHashSet::new)));     // preserve order
    }

    /* recipe suspensions */
    private Map<String, Suspension> getSuspensions(EntityManager em) {
        // The suspension table is cached for the life of this object, so a new suspension code
        // added later is missed until a new OrderWrk is built.
        if (suspensions != null) return suspensions;
        synchronized (this) {
            // Collectors.toMap throws IllegalStateException if two suspensions share a code.
            return (suspensions = em.createNamedQuery("suspensionList", Suspension.class)
                    .getResultStream()
                    .collect(Collectors.toMap(f -> f.getCode(), f -> f)));
        }
    }

    Map<String, Suspension> getSuspensions() {
        if (suspensions != null) return suspensions;
        synchronized (this) {
            EntityManager em = null;
            try {
                em = recipeMgr.getEM();
                return getSuspensions(em);
            } finally {
                if (em != null) em.close();
            }
        }
    }

    /**
     * Load order detail using a new entity manager
     */
    public void loadOrderDetail(Order order) {
        EntityManager em = null;
        try {
            em = recipeMgr.getEM();
            loadOrderDetail(order, em, false);
        } finally {
            if (em != null) em.close();
        }
    }

    /* load order detail using an existing entity manager */
    public void loadOrderDetail(Order order, EntityManager em, boolean all) {
        List<OrderDetail> orderDtl = new ArrayList<>();

        /* retrieve list of order details keys */
        List<Object[]> result = em.createNamedQuery(all ? "listAllOrder" : "listOrderDetail")
                .setParameter("type", order.getKey().getType())
                .setParameter("year", DateHelper.toSystemYear(Integer.valueOf(order.getKey().getYear())))
                .setParameter("num", Integer.valueOf(order.getKey().getNum()))
                .getResultList();

        /* now retrieve the entity for each row found */
        for (Object[] r : result) {
            /* create key and then order detail */
            OrderPk key = new OrderPk();
            key.setType(r[0].toString());
            key.setYear(DateHelper.fromSystemYear(Integer.valueOf(r[1].toString())));
            key.setNum(Integer.valueOf(r[2].toString()));
            key.setPrg(Integer.valueOf(r[3].toString()));
            OrderDetail od;
            // A key row with no detail entity is left out of the list.
            if ((od = em.find(OrderDetail.class, key)) != null) {
                orderDtl.add(od);
                loadOrderDetailRecipes(od, em);
            }
        }

        order.setDetail(orderDtl);

        /* load order notes */
        List<Object> notes = em.createNamedQuery("listOrderNotes")
                .setParameter("type", order.getKey().getType())
                .setParameter("year", DateHelper.toSystemYear(Integer.valueOf(order.getKey().getYear())))
                .setParameter("num", Integer.valueOf(order.getKey().getNum()))
                .getResultList();
        // Note rows are trimmed and joined with newlines. An empty first note is replaced, not
        // joined, so two notes "" and "x" give "x", not "\nx".
        order.setNotes(notes.stream().map(p -> p.toString()).map(p -> p.trim())
                .reduce((a,b) -> {
                    return a.isEmpty() ? b : a + "\n" + b;
                }).orElse(""));
    }

    /* compute picking status using an existing entity manager */
    public void loadOrderStatus(Order order, EntityManager em) {
        List<Object[]> result = em.createNamedQuery("getPickingStatus")
                .setParameter("type", order.getKey().getType())
                .setParameter("year", DateHelper.toSystemYear(Integer.valueOf(order.getKey().getYear())))
                .setParameter("num", Integer.valueOf(order.getKey().getNum()))
                .getResultList();

        // When several picking rows come back, the last one recognised wins. Unknown codes are
        // ignored, and if no row matches the previous pick status stays.
        for (Object r : result) {
            switch (r.toString()) {
                case "A" : order.setPickStatus(OrderPickStatus.IN_ATTESA); break;
                case "P" : order.setPickStatus(OrderPickStatus.IN_PREPARAZIONE); break;
                case "I" : order.setPickStatus(OrderPickStatus.IN_IMBALLO); break;
            }
        }
    }

    private void loadOrderDetailRecipes(OrderDetail od, EntityManager em) {
        // Skips the query when the line already has its medicine, as with an entity the same
        // manager returned earlier.
        if (od.getMedicinale() != null) return;         // already loaded
        try {
            od.setMedicinale(em.createNamedQuery("recipePerOrder", MedicinaleOrder.class)
                    .setParameter("type", od.getKey().getType())
                    .setParameter("year", od.getKey().getYear())
                    .setParameter("num", od.getKey().getNum())
                    .setParameter("prg", od.getKey().getPrg())
                    .getSingleResult());
        } catch (NoResultException e) {
            // no recipe for order line
        }
    }

    /** To build off line recipe options related to an existing order
     *
     * @param recipe    recipe to assign
     * @param order     (optional) order the recipe is assigned to
     * @return result of the executed program
     */
    public boolean buildRecipeOrder(Ricetta recipe, Order order) {
        // The recipe's customer must equal the order's account before the program is run; with no
        // order the recipe is processed on its own.
        if (order != null && !recipe.getCliente().equals(order.getAccount())) {
            throw new RuntimeException("Tentativo di aggiungere farmaci ad un ordine con cliente non congruo con quanto indicato in ricetta");
        }

        EntityManager em = null;
        try {

            em = recipeMgr.getEM();
            em.getTransaction().begin();

            /* build command code */
            StringBuilder sb = new StringBuilder();
            if (order != null) {
                sb.append(" ").append(order.getKey().getType());
                // The command arguments are fixed width: type, system year padded to 2 digits,
                // number padded to 5. Type "V", year 5 and num 42 give " V0500042".
                sb.append(StringUtils.leftPad(Integer.toString(DateHelper.toSystemYear(Integer.valueOf(order.getKey().getYear()))),
                        2, '0'));
                sb.append(StringUtils.leftPad(Integer.toString(order.getKey().getNum()), 5, '0'));
            }
            // With no order the command is only the program name and the recipe number.
            String cmd = "OC007R " + recipe.getRicNumero() + sb.toString();

            /* execute program to assign an original recipe to an order */
            ProgramDefinition pd = new ProgramDefinition(cmd, em);
            boolean result = recipeMgr.executeCmd(pd);

            /* commit transaction: a failed commit reaches the caller */
            em.getTransaction().commit();
            return result;
        } finally {
            if (em != null && em.getTransaction().isActive())
                try {em.getTransaction().rollback(); } catch (Exception e) { /* ignore */ }
            if (em != null) em.close();
        }
    }

    /** Store order suspensions in database and return refreshed order
     * @param o order having set possible suspensions to include in its detail
     */
    public Order storeOrderSuspensions(Order o) {
        EntityManager em = null;
        try {
            em = recipeMgr.getEM();
            em.getTransaction().begin();

            /* load order suspensions */
            List<OrderSuspension> oss = em.createNamedQuery("orderSuspensions", OrderSuspension.class)
                    .setParameter("type", o.getKey().getType())
                    .setParameter("year", o.getKey().getYear())
                    .setParameter("num", o.getKey().getNum())
                    .getResultList();

            // This set belongs to the caller and is consumed here: matched entries are removed, so
            // after the call it holds only the suspensions that were newly added.
            Set<Suspension> nss = o.getSuspensions();

            boolean locked = false;
            /* ensure that curret suspensions are blocked in database */
            for (OrderSuspension os : oss) {
                // Existing rows are never deleted. Any row not in the requested set is moved to
                // status S, so its history is kept.
                if (nss.contains(os.getSuspension())) {
                    os.setStatus(SuspensionStatus.B);
                    nss.remove(os.getSuspension());
                    locked = true;
                } else {
                    os.setStatus(SuspensionStatus.S);
                }
            }

            /* create new blocks */
            for (Suspension s : nss) {
                OrderSuspension os = new OrderSuspension();
                os.setStatus(SuspensionStatus.B);
                os.setSuspension(s);

                OrderSuspensionPK osk = new OrderSuspensionPK();
                osk.setNum(o.getKey().getNum());
                osk.setType(o.getKey().getType());
                osk.setYear(o.getKey().getYear());
                osk.setSuscode(s.getCode());
                os.setKey(osk);

                em.persist(os);

                locked = true;              // new block
            }

            // Flushing makes the status changes and the new rows visible to the reload queries in
            // the same transaction.
            em.flush(); // just to have up to date situation
            OrderStatus newStatus = null;

            /* reload order using the existing entity manager
                prior to commit (possible order state change),
                reading all order lines
             */
            o = loadOrder(o.getKey(), em, true);  // also read suspensions

            // Only the N and S transitions are handled; any other order status is left unchanged
            // even if blocks were added or removed.
            if (locked && o.getOrderStatus() == OrderStatus.N) {
                o.setOrderStatus(newStatus = OrderStatus.S);            // new block
            } else if (!locked && o.getOrderStatus() == OrderStatus.S) {
                o.setOrderStatus(newStatus = OrderStatus.N);            // unblock
            }

            /* if order status has changed update local items
                status as well
             */
            if (newStatus != null) {
                OrderStatus finalStatus = newStatus;
                o.getDetail().forEach(od -> od.setOrderStatus(finalStatus));
            }

            em.getTransaction().commit();
            return o;
        } finally {
            // No commit happened, so nothing from this call is kept.
            if (em != null && em.getTransaction().isActive())
                em.getTransaction().rollback();
            if (em != null) em.close();
        }
    }

    /** To send verification mail to include in original recipe
     *
     * @param numero     number passed to the mail program
     * @param pin        pin passed to the mail program
     * @param lock       when false the N flag is appended to the command
     */
    public void sendMail(String numero, String pin, boolean lock) {
        EntityManager em = null;
        try {

            em = recipeMgr.getEM();
            em.getTransaction().begin();

            /* build command string */
            String cmd = "OC492 " + numero + " " + pin + (lock? "" : " N");

            /* execute program sending the mail */
            ProgramDefinition pd = new ProgramDefinition(cmd, em);
            recipeMgr.executeCmd(pd);

            /* commit transaction */
            em.getTransaction().commit();
        } finally {
            if (em != null && em.getTransaction().isActive())
                try {em.getTransaction().rollback(); } catch (Exception e) { /* ignore */ }
            if (em != null) em.close();
        }
    }

    /* Set the selected vet on the orders related to the recipe medicines */
    public void fixVet(Ricetta recipe, Account selVet) {
        // Detail keys are reduced to the order keys without the progressive, and the set collapses
        // several lines of the same order into one update.
        Set<OrderPk> opks = recipe.getMedicinali().stream()
                .flatMap(o -> o.getMedicinaleOrd().stream())
                .map(p -> {
                    OrderPk opk = new OrderPk();
                    opk.setType(p.getKey().getType());
                    opk.setYear(p.getKey().getYear());
                    opk.setNum(p.getKey().getNum());
                    return opk;
                })
                .collect(Collectors.toSet());

        EntityManager em = null;
        try {
            em = recipeMgr.getEM();
            em.getTransaction().begin();

            /* iterate through orders to merge */
            for (OrderPk pk : opks) {
                Order o = em.find(Order.class, pk);
                // Orders no longer in the system and orders that already have this vet are
                // skipped, so only changed orders are written at commit.
                if(o == null || o.getVet() != null && o.getVet().equals(selVet)) continue;

                o.setVet(selVet);       // update vet in order
            }

            em.getTransaction().commit();
        } finally {
            if (em != null && em.getTransaction().isActive())
                try {em.getTransaction().rollback(); } catch (Exception e) { /* ignore */ }
            if (em != null) em.close();
        }
    }
}
