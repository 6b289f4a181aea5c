package com.quavador.unit.speech.model.command;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the greenDAO session for the CustomizeCmd table. It builds that table's DAO from a
 * per-session copy of its config and registers it, so that the base session routes CustomizeCmd
 * operations to it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig customizeCmdDaoConfig;

    private final CustomizeCmdDao customizeCmdDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for CustomizeCmdDao, or this throws NullPointerException; the
        // clone keeps the identity scope set up next private to this session.
        customizeCmdDaoConfig = daoConfigMap.get(CustomizeCmdDao.class).clone();
        customizeCmdDaoConfig.initIdentityScope(type);

        customizeCmdDao = new CustomizeCmdDao(customizeCmdDaoConfig, this);

        registerDao(CustomizeCmd.class, customizeCmdDao);
    }

    public void clear() {
        // Empties this session's cache of loaded entities, so later loads read rows from the
        // database again.
        customizeCmdDaoConfig.clearIdentityScope();
    }

    public CustomizeCmdDao getCustomizeCmdDao() {
        return customizeCmdDao;
    }

}
