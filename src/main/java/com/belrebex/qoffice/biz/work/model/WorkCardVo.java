package com.belrebex.qoffice.biz.work.model;

/**
 * A card the user may show on the work tab: card type 2 is a data card (its datacard says which),
 * any other type a group of app shortcuts.
 */
public class WorkCardVo {
    private int cardType;
    private String name;
    private DataCardVo datacard;
    private ShortcutGroup group;

    public int getCardType() {
        return cardType;
    }

    public String getName() {
        return name;
    }

    public DataCardVo getDatacard() {
        return datacard;
    }

    public ShortcutGroup getGroup() {
        return group;
    }

    /** The same card whatever its content, so edited lists compare by card. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorkCardVo)) {
            return false;
        }
        WorkCardVo other = (WorkCardVo) o;
        return cardType == other.cardType && key() == other.key();
    }

    @Override
    public int hashCode() {
        return (int) (cardType * 31 + key());
    }

    private long key() {
        return cardType == 2 ? (datacard == null ? 0 : datacard.getCardId()) : (group == null ? 0 : group.getGroupId());
    }
}
