/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a banner answer: packages, weights, texts and links. */
package messages;

import protolite.AbstractProtoList;
import protolite.FloatArray;
import protolite.IntArray;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class AdData extends ProtoMessage {
    public static final AdData DEFAULT_INSTANCE = new AdData();
    public int d;
    public ProtoList<String> e = new AbstractProtoList<>();
    public IntArray k = new IntArray();
    public String l = "";
    public String p = "";
    public String name = "";
    public ProtoList<String> labels = new AbstractProtoList<>();
    public ProtoList<String> titles = new AbstractProtoList<>();
    public ProtoList<String> bodies = new AbstractProtoList<>();
    public ProtoList<String> ctaTexts = new AbstractProtoList<>();
    public ProtoList<String> iconUrls = new AbstractProtoList<>();
    public ProtoList<String> imageUrls = new AbstractProtoList<>();
    public ProtoList<String> clickUrls = new AbstractProtoList<>();
    public IntArray counts = new IntArray();
    public boolean hasVideo;
    public String sourceId = "";
    public ProtoList<AdExtra> extras = new AbstractProtoList<>();
    public ProtoList<String> videoUrls = new AbstractProtoList<>();
    public FloatArray ratings = new FloatArray();
    public ProtoList<String> trackingUrls = new AbstractProtoList<>();
    public ProtoList<String> viewUrls = new AbstractProtoList<>();

    @Override
    protected String fields() {
        return "#d e=String k=int l:0 p:2 name:3 labels=String titles=String bodies=String ctaTexts=String iconUrls=String imageUrls=String clickUrls=String counts=int hasVideo:4 sourceId:5 extras=AdExtra videoUrls=String ratings=float trackingUrls=String viewUrls=String";
    }
}
